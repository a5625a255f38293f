package halo.android.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import halo.android.permission.spec.SpecialListener

/**
 * Special permissions: calls back at once if granted, else a headless fragment opens system settings and checks again on return.
 */
object HaloSpecPermission {

    private const val TAG = "spec_permission_request"
    private const val REQUEST_CODE = 0x2F

    /** Installing apps from unknown sources (from API 26 it must be enabled in settings). */
    @JvmStatic
    fun requestAppUnknownSource(activity: FragmentActivity, listener: SpecialListener) =
            requestAppUnknownSource(activity.supportFragmentManager, listener)

    @JvmStatic
    fun requestAppUnknownSource(fragment: Fragment, listener: SpecialListener) =
            requestAppUnknownSource(fragment.childFragmentManager, listener)

    private fun requestAppUnknownSource(fm: FragmentManager, listener: SpecialListener) {
        val fragment = UnknownSourceFragment()
        fragment.listener = listener
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        if (fragment.canInstall()) {
            fragment.finish(true)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + fragment.requireContext().packageName))
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    internal class UnknownSourceFragment : Fragment() {
        var listener: SpecialListener? = null

        fun canInstall() = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || requireContext().packageManager.canRequestPackageInstalls()

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_CODE) finish(canInstall())
        }

        fun finish(granted: Boolean) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            if (granted) listener?.onSpecialGrand() else listener?.onSpecialDeny()
        }
    }
}
