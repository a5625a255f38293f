// Stand-in for Qiniu PLDroidPlayer 2.x (not served): player info events (android.media.MediaPlayer's codes).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
