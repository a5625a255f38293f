/*
 * Holds navigation helpers; startActivityAnim must run right after startActivity or finish for its
 * transition to replace the default one.
 */
package ucux.core.app

import android.app.Activity

/**
 * Shared screen navigation handling.
 */
object AppSupport {

    /**
     * Transition after starting a screen: the new screen slides in from the left.
     */
    @JvmStatic
    fun startActivityAnim(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
    }
}
