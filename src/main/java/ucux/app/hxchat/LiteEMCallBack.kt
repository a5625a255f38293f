/*
 * Chat SDK callback with no-op bodies, so a subclass overrides only the events it handles.
 */
package ucux.app.hxchat

import com.easemob.EMCallBack

/**
 * Empty Easemob callback; override only what is needed.
 */
abstract class LiteEMCallBack : EMCallBack {
    override fun onSuccess() {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onProgress(progress: Int, status: String?) {
    }
}
