/*
 * Contract for the launch screen: render the ads or the ad error, then route to the guide, login
 * or home screen, or show a toast.
 */
package ucux.mdl.personal.ui.entrance

import android.os.Bundle
import ucux.entity.common.AD

/**
 * Launch screen.
 */
interface LauncherView {
    fun renderADView(ads: List<AD>)
    fun renderADErrorView(e: Throwable)
    fun renderGuideViews()
    /** Opens the login screen; bundle holds its arguments (e.g. extra_type). */
    fun renderLoginView(bundle: Bundle?)
    fun renderHomeView()
    fun renderToast(msg: String)
}
