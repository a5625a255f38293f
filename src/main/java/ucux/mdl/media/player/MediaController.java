/*
 * Contract between a playback control UI and the player it drives. The controller is attached to a
 * MediaPlayerControl and an anchor view, and calls back into that control to play, pause, seek and
 * read the position, duration and buffering.
 */
package ucux.mdl.media.player;

import android.view.View;

/**
 * Playback controller: show/hide, and controls the bound player.
 */
public interface MediaController {
    void hide();

    void setEnabled(boolean enabled);

    void show();

    void show(int timeout);

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    boolean isShowing();

    /** The player this controller controls. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        int getBufferPercentage();

        boolean isPlaying();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void stopPlayback();
    }
}
