/*
 * Drives the Robolectric shadow media player. addVideo registers a file with the decoder, and pass
 * advances the main looper, which fires the player's scheduled events.
 */
package ucux.media

import android.media.MediaPlayer
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Shared steps of the media tests. */
object MediaTests {

    /** The device's decoder knows [url]: [ms] long, first frame shown just after playing from [startMs]. */
    fun addVideo(url: String, ms: Int, startMs: Int = 0) {
        val info = ShadowMediaPlayer.MediaInfo(ms, 0)
        // With startMs at 0, the rendering-start event fires 100 ms into playback.
        info.scheduleInfoAtOffset(startMs + 100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info)
    }

    /** Lets [s] seconds of device time pass. */
    fun pass(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
}
