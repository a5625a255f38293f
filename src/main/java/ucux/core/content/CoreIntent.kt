/*
 * Launches system activities for file picking, browsing, dialling, SMS and mail. Each launch goes
 * through startActivitySafely, which throws ActivityNotFoundException when nothing resolves the
 * intent. Only the browser helper catches that exception; the dial, SMS and mail helpers pass it
 * on to their callers. File choosers open only after storage permission is granted, and their
 * result returns with requestCode.
 */
package ucux.core.content

import andmy.core.content.Intents

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Log

import halo.android.permission.request.PermissionListener

import ucux.core.app.permission.CorePerm

object CoreIntent {

    @JvmStatic
    fun startChooseFile(activity: FragmentActivity, requestCode: Int, mimeType: String = "*/*") {
        CorePerm.requestExternalStorage(activity, object : PermissionListener {
            override fun onPermissionGrand(permissions: List<String>) {
                val intent = Intents.createGetContentIntent(mimeType)
                // The chooser lets the user pick a handling app. The result is delivered to this
                // activity's onActivityResult under requestCode.
                activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode)
            }

            // On denial the chooser never opens, so the caller receives no activity result.
            override fun onPermissionDenied(permissions: List<String>) {
                Log.d("startChooseFile", "onPermissionDenied")
            }
        })
    }

    @JvmStatic
    fun startChooseFile(fragment: Fragment, requestCode: Int, mimeType: String = "*/*") {
        CorePerm.requestExternalStorage(fragment, object : PermissionListener {
            override fun onPermissionGrand(permissions: List<String>) {
                val intent = Intents.createGetContentIntent(mimeType)
                // Starting from the fragment delivers the result to the fragment's own
                // onActivityResult rather than the host activity's.
                fragment.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode)
            }

            // Denial is ignored silently here; the activity overload at least logs it.
            override fun onPermissionDenied(permissions: List<String>) {
            }
        })
    }

    @JvmStatic
    fun startIntentForUrlBySystemBrowser(ctx: Context, url: String) {
        val uri = Uri.parse(url)
        // Exceptions from startActivitySafely, including a missing browser, are printed here
        // rather than thrown to the caller. Without a browser, any app that views the uri opens it.
        try {
            startActivitySafely(ctx, Intents.createSystemBrowserIntent(url))
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { startActivitySafely(ctx, Intents.createAnonymousIntent(uri)) }.onFailure { it.printStackTrace() }
        }
    }

    @JvmStatic
    fun startDial(ctx: Context, tel: String? = null) {
        // tel may be null and is passed to createDialIntent as is.
        startActivitySafely(ctx, Intents.createDialIntent(tel))
    }

    @JvmStatic
    fun startSms(ctx: Context, tel: String, extraContent: String = "") {
        startActivitySafely(ctx, Intents.createSMSIntent(tel, extraContent))
    }


    @JvmStatic
    @JvmOverloads
    fun startMail(ctx: Context, addrs: Array<String>, subject: String = "", extraContent: String = "") {
        startActivitySafely(ctx, Intents.createMailIntent(addrs, subject, extraContent))
    }

    @JvmStatic
    fun startActivitySafely(ctx: Context, it: Intent) {
        // Checking resolution first turns a missing handler into an explicit exception that
        // includes the intent text.
        if (it.resolveActivity(ctx.packageManager) == null) {
            throw ActivityNotFoundException("no activity can handle this intent $it")
        }
        // A non-activity context needs a new task to start an activity
        if (ctx !is Activity) {
            // This adds the flag to the caller's own Intent object.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(it)
    }

}
