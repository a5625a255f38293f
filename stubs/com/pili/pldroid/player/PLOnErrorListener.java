// Stand-in for Qiniu PLDroidPlayer 2.x (not served): called when the stream can't be opened or played; true means handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -5;

    boolean onError(int errorCode);
}
