package ucux.app.hxchat

import com.easemob.EMCallBack

/**
 * 环信回调的空实现,只重写需要的方法.
 */
abstract class LiteEMCallBack : EMCallBack {
    override fun onSuccess() {
    }

    override fun onError(p0: Int, p1: String?) {
    }

    override fun onProgress(p0: Int, p1: String?) {
    }
}
