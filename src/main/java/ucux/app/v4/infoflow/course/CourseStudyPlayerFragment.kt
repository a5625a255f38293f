/*
 * Wraps the parent's player view in its own FrameLayout so the player can be moved out and put
 * back. mIsFullScreen tracks the mode: togglePlayerOrientation requests the opposite orientation,
 * and applyFullScreen either hands mPlayer to the activity's UxMediaPlayerViewModel for the
 * full-screen layer or returns it to the container. The play data travels as JSON in the
 * extra_data argument.
 */
package ucux.app.v4.infoflow.course

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.halo.integration.converter.toJson
import ucux.mdl.media.player.ux.UxMediaPlayerViewModel
import ucux.mdl.ygxy.model.CourseChapterDetailApiModel
import ucux.share.mediaplayer.MediaPlayerFragment
import ucux.share.mediaplayer.PlayerData

/**
 * Study page player: plays a lesson; in full screen the player goes to the study page's full-screen layer.
 */
class CourseStudyPlayerFragment : MediaPlayerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(chapter: CourseChapterDetailApiModel): CourseStudyPlayerFragment {
            return CourseStudyPlayerFragment().also {
                it.arguments = Bundle().apply { putString("extra_data", newPlayerData(chapter).toJson()) }
            }
        }

        private fun newPlayerData(chapter: CourseChapterDetailApiModel) = PlayerData(chapter.Url, true, 0, -1, true, null)
    }

    private lateinit var mContainer: FrameLayout
    private var mIsFullScreen = false

    private val mediaPlayerViewModel: UxMediaPlayerViewModel
        get() = getActivityViewModel(UxMediaPlayerViewModel::class.java)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContainer = FrameLayout(inflater.context)
        // The parent's content view is created with mContainer as its parent, so it gets
        // FrameLayout layout params, and it becomes the container's first child.
        mContainer.addView(super.onCreateContentView(inflater, mContainer, savedInstanceState))
        return mContainer
    }

    /**
     * Plays another lesson
     */
    fun startPlayByData(chapter: CourseChapterDetailApiModel) {
        // mPlayData is replaced even when Url is null, but playback only restarts, from position
        // 0, when a Url exists.
        mPlayData = newPlayerData(chapter)
        chapter.Url?.let { mPlayer.startPlay(it, 0) }
    }

    /**
     * Switches between portrait and landscape full screen
     */
    fun togglePlayerOrientation() {
        activity?.requestedOrientation = if (mIsFullScreen) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The mode switches at once; if a configuration change follows, applyFullScreen finds the
        // same state and returns early.
        applyFullScreen(!mIsFullScreen)
    }

    /**
     * Turning via the controller also enters/leaves full screen
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun applyFullScreen(fullScreen: Boolean) {
        if (fullScreen == mIsFullScreen) return
        mIsFullScreen = fullScreen
        (mPlayer.parent as? ViewGroup)?.removeView(mPlayer)
        if (fullScreen) {
            mediaPlayerViewModel.onShowFullScreenViewEvent.value = mPlayer
        } else {
            mContainer.addView(mPlayer)
            // The hide event carries no data; a new Any is set only to fire it.
            mediaPlayerViewModel.onHideFullScreenViewEvent.value = Any()
        }
    }

    fun stopMediaPlayerByHidden() = mPlayer.onPause()

    fun startMediaPlayerByShow() = mPlayer.onResume()
}
