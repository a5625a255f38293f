package ucux.frame.delegate

import android.content.Context
import ucux.core.app.CoreFuncDelegate

/**
 * app层实现的功能代理.
 */
interface IUxDelegate : CoreFuncDelegate {

    /** 处理扫描二维码得到的内容. */
    fun handleQRResult(ctx: Context?, url: String)

    /** 在应用内浏览器中打开url. */
    fun runInnerBrowser(ctx: Context, url: String)
}
