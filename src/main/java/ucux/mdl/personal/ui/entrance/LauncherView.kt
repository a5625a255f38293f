package ucux.mdl.personal.ui.entrance

import android.os.Bundle
import ucux.entity.common.AD

/**
 * 启动页面.
 */
interface LauncherView {
    fun renderADView(ads: List<AD>)
    fun renderADErrorView(e: Throwable)
    fun renderGuideViews()
    /** 打开登录界面,bundle为登录界面的参数(如extra_type). */
    fun renderLoginView(bundle: Bundle?)
    fun renderHomeView()
    fun renderToast(msg: String)
}
