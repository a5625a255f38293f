package ucux.frame.delegate

import android.content.Context
import ucux.core.app.CoreFuncDelegate

/**
 * app层实现的功能代理.
 */
interface IUxDelegate : CoreFuncDelegate {

    /** 处理扫描二维码得到的内容. */
    fun handleQRResult(ctx: Context?, url: String)
}
