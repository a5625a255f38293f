// Stand-in for Qiniu PLDroidPlayer 2.x's PLVideoTextureView (not served): a video view that hands playback on to android.media.MediaPlayer drawing into a TextureView.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final TextureView mTexture;
    private Surface mSurface;
    private MediaPlayer mPlayer;
    private boolean mPrepared, mStartWhenPrepared;
    private int mBuffer, mVideoWidth, mVideoHeight, mAspect = ASPECT_RATIO_FIT_PARENT;
    private AVOptions mOptions;
    private PLOnInfoListener mInfoListener;
    private PLOnCompletionListener mCompletionListener;
    private PLOnErrorListener mErrorListener;
    private IMediaController mController;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                mSurface = new Surface(st);
                if (mPlayer != null) mPlayer.setSurface(mSurface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (mPlayer != null) mPlayer.setSurface(null);
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        addView(mTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Opens a local path or URL and prepares it; start() before it is ready starts it once prepared. */
    public void setVideoPath(String path) {
        release();
        MediaPlayer mp = new MediaPlayer();
        mPlayer = mp;
        mp.setOnPreparedListener(p -> {
            mPrepared = true;
            int pos = mOptions == null ? 0 : mOptions.getInteger(AVOptions.KEY_START_POSITION, 0);
            if (pos > 0) p.seekTo(pos);
            if (mController != null) mController.setEnabled(true);
            if (mStartWhenPrepared) start();
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (mInfoListener != null) mInfoListener.onInfo(what, extra);
            return true;
        });
        mp.setOnCompletionListener(p -> {
            if (mController != null) mController.show();
            if (mCompletionListener != null) mCompletionListener.onCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            return mErrorListener != null && mErrorListener.onError(what);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> mBuffer = percent);
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            mVideoWidth = w;
            mVideoHeight = h;
            requestLayout();
        });
        try {
            // Playback goes through android.media.MediaPlayer, so only sources it can open play
            // here, while the library's own player also plays live streams such as RTMP.
            mp.setDataSource(getContext(), Uri.parse(path));
        } catch (IOException e) {
            Log.e("PLVideoTextureView", "cannot open " + path, e);
            release();
            if (mErrorListener != null) mErrorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            return;
        }
        if (mSurface != null) mp.setSurface(mSurface);
        mp.prepareAsync();
    }

    private void release() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        mPrepared = mStartWhenPrepared = false;
        mBuffer = mVideoWidth = mVideoHeight = 0;
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        if (mController != null) mController.hide();
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(mPrepared);
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        mAspect = ratio;
        requestLayout();
    }

    public void stopPlayback() {
        release();
        if (mController != null) mController.hide();
    }

    @Override
    public void start() {
        if (mPrepared) mPlayer.start();
        else mStartWhenPrepared = mPlayer != null;
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (isPlaying()) mPlayer.pause();
    }

    @Override
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (mPrepared) mPlayer.seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBuffer;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mController == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) return super.onTouchEvent(ev);
        if (mController.isShowing()) mController.hide();
        else mController.show();
        return true;
    }

    /** Sizes the picture inside the view by the aspect mode: as is, fitted whole, or filling (cropped). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = r - l, h = b - t;
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || w <= 0 || h <= 0) return;
        float sx = w / (float) mVideoWidth, sy = h / (float) mVideoHeight;
        float s = mAspect == ASPECT_RATIO_ORIGIN ? 1f
                : mAspect == ASPECT_RATIO_PAVED_PARENT ? Math.max(sx, sy) : Math.min(sx, sy);
        int cw = Math.round(mVideoWidth * s), ch = Math.round(mVideoHeight * s);
        mTexture.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        mTexture.layout((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
    }
}
