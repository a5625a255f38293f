package ucux.app.hxchat

import com.easemob.EMCallBack

/**
 * Empty Easemob callback; override only what is needed.
 */
abstract class LiteEMCallBack : EMCallBack {
    override fun onSuccess() {
    }

    override fun onError(p0: Int, p1: String?) {
    }

    override fun onProgress(p0: Int, p1: String?) {
    }
}
