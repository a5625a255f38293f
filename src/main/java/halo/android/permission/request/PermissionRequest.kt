/*
 * Asks for Android runtime permissions and reports the result to one listener. run first checks
 * each permission. If none is missing, or the activity is not a FragmentActivity, it reports at
 * once. Otherwise it adds a RequestFragment with no view, and the system dialog's answer comes
 * back through that fragment to dispatch.
 */
package halo.android.permission.request

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

/**
 * One runtime permission request: calls back at once if granted, else a headless fragment asks the system.
 */
class PermissionRequest(vararg val permissions: String) {

    private var listener: PermissionListener? = null

    fun setListener(listener: PermissionListener): PermissionRequest {
        this.listener = listener
        return this
    }

    fun run(activity: Activity) {
        // Only the permissions not yet granted are asked for; the rest are left out of the dialog.
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // A plain Activity cannot host the fragment, so the missing permissions are reported as
        // denied without asking.
        if (denied.isEmpty() || activity !is FragmentActivity) {
            dispatch(denied)
            return
        }
        val fragment = RequestFragment()
        fragment.request = this
        // commitNow attaches the fragment before the next line, since requestPermissions needs an
        // attached fragment; the state-loss variant lets this run after state is saved.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.requestPermissions(denied.toTypedArray(), REQUEST_CODE)
    }

    internal fun dispatch(denied: List<String>) {
        val l = listener ?: return
        // Success hands back every requested permission; failure hands back only the denied ones.
        if (denied.isEmpty()) l.onPermissionGrand(permissions.toList())
        else l.onPermissionDenied(denied.toMutableList())
    }

    internal class RequestFragment : Fragment() {
        var request: PermissionRequest? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // grantResults lines up with permissions by index; the fragment removes itself before
            // it reports.
            val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            request?.dispatch(denied)
        }
    }

    companion object {
        private const val TAG = "permission_request"
        private const val REQUEST_CODE = 0x1F
    }
}
