/*
 * Builds PermissionRequest objects and runs them against an activity. The fragment overload
 * forwards to the host activity, and requireActivity throws if the fragment is not attached.
 */
package ucux.core.app.permission

import android.Manifest
import android.app.Activity
import android.support.v4.app.Fragment
import halo.android.permission.request.PermissionListener
import halo.android.permission.request.PermissionRequest

/**
 * Runtime permission requests used in the app.
 */
object CorePerm {

    @JvmStatic
    fun create(vararg permissions: String): PermissionRequest = PermissionRequest(*permissions)

    /**
     * This run is the file's top-level function, which takes a request and an activity, not
     * Kotlin's standard scope function.
     */
    @JvmStatic
    fun requestExternalStorage(activity: Activity, listener: PermissionListener) =
            run(create(Manifest.permission.WRITE_EXTERNAL_STORAGE).setListener(listener), activity)

    @JvmStatic
    fun requestExternalStorage(fragment: Fragment, listener: PermissionListener) =
            requestExternalStorage(fragment.requireActivity(), listener)

    @JvmStatic
    fun requestAudio(activity: Activity, listener: PermissionListener) =
            run(create(Manifest.permission.RECORD_AUDIO).setListener(listener), activity)
}

/** Starts a permission request. */
fun run(request: PermissionRequest, activity: Activity) = request.run(activity)
