package ucux.mdl.media.player;

import android.view.View;

/**
 * 播放控制条:显示/隐藏,并控制所绑定的播放器.
 */
public interface MediaController {
    void hide();

    void setEnabled(boolean enabled);

    void show();

    void show(int timeout);

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    boolean isShowing();

    /** 控制条所控制的播放器. */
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
