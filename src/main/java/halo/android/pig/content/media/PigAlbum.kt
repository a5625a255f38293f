/*
 * Launches an image-pick intent from a Fragment or Activity and passes the picked Uri to a
 * callback. Helper stores the request code and callback when it launches, and the host must
 * forward its onActivityResult so that the matching result reaches the callback.
 */
package halo.android.pig.content.media

import andmy.core.content.Intents
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment

object PigAlbum {
    class Helper {
        private var mRequestCode: Int = 0
        private var mCallBack: ((Uri) -> Unit)? = null

        operator fun invoke(fragment: Fragment, requestCode: Int, callback: ((Uri) -> Unit)) {
            mRequestCode = requestCode
            mCallBack = callback
            fragment.startActivityForResult(intentForImagePick(), requestCode)
        }

        operator fun invoke(activity: Activity, requestCode: Int, callback: ((Uri) -> Unit)) {
            mRequestCode = requestCode
            mCallBack = callback
            activity.startActivityForResult(intentForImagePick(), requestCode)
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results for other request codes are ignored, as are cancelled results and results
            // without a Uri.
            if (mRequestCode != requestCode) return
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    mCallBack?.invoke(uri)
                    // Clearing the callback and setting the code to -1 means a repeated result for
                    // the same code does nothing.
                    mCallBack = null
                    mRequestCode = -1
                }
            }
        }
    }

    @JvmStatic
    fun intentForImagePick(): Intent {
        return Intents.Media.createPhotoPickIntent()
    }

}
