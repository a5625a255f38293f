// Stand-in for Qiniu PLDroidPlayer 2.x (not served): called when playback reaches the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
