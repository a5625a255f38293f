/*
 * Builds and launches intents to install or uninstall apps, open store pages and view files,
 * taking file URIs from PigFileProvider. The install flow first asks HaloSpecPermission for the
 * unknown-sources permission. Only on grant does it build the package-archive view intent and
 * start it from the activity or fragment; on denial the optional callback runs. uninstallApp and
 * isAppInstalled are member extensions of this object, so Kotlin callers need PigIntent in scope
 * to call them.
 */
package halo.android.pig.content

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import halo.android.permission.HaloSpecPermission
import halo.android.permission.spec.SpecialListener
import halo.android.pig.content.fileprovicer.PigFileProvider
import halo.android.pig.util.FileUtil

import java.io.File

import kotlin.jvm.JvmStatic

object PigIntent {
    /**
     * add installation Intent to start install app
     */
    @JvmStatic
    fun runInstallApp(activity: FragmentActivity,
                      path: String,
                      onPermissionDeny: (() -> Unit)? = null)
    {
        // The install intent is built and started only inside onSpecialGrand; with a null
        // onPermissionDeny a denial does nothing.
        HaloSpecPermission.requestAppUnknownSource(activity, object : SpecialListener{
            override fun onSpecialDeny() {
                onPermissionDeny?.invoke()
            }

            override fun onSpecialGrand() {
                val intent = newInstallAppIntent(path)
                activity.startActivity(intent)
            }
        })
    }

    /**
     * add installation Intent to start install app
     */
    @JvmStatic
    fun runInstallApp(fragment: Fragment,
                      path: String,
                      onPermissionDeny: (() -> Unit)? = null)
    {
        // Same flow as the activity overload, but the install screen is started through the
        // fragment.
        HaloSpecPermission.requestAppUnknownSource(fragment, object : SpecialListener{
            override fun onSpecialDeny() {
                onPermissionDeny?.invoke()
            }

            override fun onSpecialGrand() {
                val intent = newInstallAppIntent(path)
                fragment.startActivity(intent)
            }
        })
    }

    @JvmStatic
    fun newInstallAppIntent(path: String): Intent
    {
        val file = File(path)
        return Intent()
                .apply {
                    action = Intent.ACTION_VIEW
                    // NEW_TASK lets the returned intent be started from a non-Activity context as
                    // well.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Both branches set the same provider URI; from N onward the read grant is
                    // added so the installer can open that content URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setDataAndType(PigFileProvider.getUriForFile(file),
                                "application/vnd.android.package-archive")
                    } else {
                        setDataAndType(PigFileProvider.getUriForFile(file),
                                "application/vnd.android.package-archive")
                    }
                }
    }

    /**
     * add uninstall Intent to start uninstall app
     */
    fun Context.uninstallApp(packageName: String)
    {
        // For example, packageName "foo.bar" gives the URI package:foo.bar.
        val packageURI: Uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Intent.ACTION_DELETE, packageURI)
        // Checks for a handler before starting and throws ActivityNotFoundException if there is
        // none; a non-Activity context also gets NEW_TASK.
        if (intent.resolveActivity(packageManager) == null) throw ActivityNotFoundException("no activity can handle this intent $intent")
        if(this !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    fun Context.isAppInstalled(pkgName: String): Boolean
    {
        // Walks every installed package and compares names exactly, returning false when nothing
        // matches.
        val info: List<PackageInfo> = packageManager.getInstalledPackages(0)
        if (info != null) {
            for (p in info) {
                if (p.packageName == pkgName)
                    return true
            }
        }

        return false
    }

    @JvmStatic
    fun newAppMarketIntent(packageName: String): Intent
    {
        val uri = Uri.parse("market://details?id=$packageName")
        return Intent(Intent.ACTION_VIEW, uri)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
    }

    @JvmStatic
    fun newAppMarketIntent(ctx: Context): Intent
    {
        // Uses the calling app's own package name, so this opens the current app's store page.
        return newAppMarketIntent(ctx.packageName)
    }




    @JvmStatic
    fun newOpenFileIntent(file: File, mimeType: String): Intent
    {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any earlier ones; the read grant lets the receiving viewer open
        // the provider URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        val uri = PigFileProvider.getUriForFile(file)
        intent.setDataAndType(uri, mimeType)
        return intent
    }

    @JvmStatic
    fun newOpenFileIntent(file: File): Intent
    {
        val mimeType = FileUtil.getMIMEType(file)
        // When getMIMEType returns null, an empty string is passed as the type.
        return newOpenFileIntent(file, mimeType?:"")
    }

    @JvmStatic
    @Throws(ActivityNotFoundException::class)
    fun openFile(ctx: Context, file: File)
    {
        // There is no handler check here, so a missing viewer throws ActivityNotFoundException, as
        // declared.
        ctx.startActivity(newOpenFileIntent(file))
    }

    @JvmStatic
    @Throws(ActivityNotFoundException::class)
    fun openFile(ctx: Context, file: File, mimeType: String)
    {
        // The caller-supplied type is used directly and getMIMEType is skipped.
        ctx.startActivity(newOpenFileIntent(file, mimeType))
    }
}
