/*
 * Launches an image-crop intent for a source File or Uri and returns the result in one of two
 * ways. With an OnImageCropResultListener, the crop is told to write to a temp image file, and
 * that file's Uri is kept and passed back. With an OnImageCropDirectlyResultListener, no output
 * Uri is given, and the Bitmap returned in the result extras is passed back. Helper holds the crop
 * shape and output size, and each invoke overwrites the request code, listener and output Uri, so
 * one Helper tracks only its latest request. The host must forward onActivityResult to it.
 */
package halo.android.pig.content.media

import andmy.core.content.Intents
import andmy.core.content.PigStorage
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.support.v4.app.Fragment
import halo.android.pig.content.fileprovicer.PigFileProvider
import java.io.File

object PigImageCrop {
    interface OnImageCropDirectlyResultListener {
        fun onImageCropResult(bitmap: Bitmap)
    }
    interface OnImageCropResultListener {
        fun onImageCropResult(data: Uri)
    }

    /**
     * Holds the crop settings: aspect ratio aspectX:aspectY, output size outputX by outputY, and
     * the compress format, all passed into each crop intent.
     */
    class Helper constructor(
            val aspectX: Int, val aspectY: Int, val outputX: Int, val outputY: Int,
            val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG)
    {
        /**
         * Set by each invoke, and onActivityResult ignores results with any other code.
         */
        private var mRequestCode: Int = -1
        private var _directlyCallback: OnImageCropDirectlyResultListener? = null
        private var _returnCallback: OnImageCropResultListener? = null
        /**
         * Non-null only on the Uri-listener path, where it holds the file Uri of the temp file the
         * crop writes to.
         */
        private var mResultUri: Uri? = null

        constructor(aspectX: Int, aspectY: Int, outputX: Int, outputY: Int,
                    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
                    callback: OnImageCropDirectlyResultListener) : this(aspectX, aspectY, outputX, outputY, format) {
            _directlyCallback = callback
        }

        constructor(aspectX: Int, aspectY: Int, outputX: Int, outputY: Int,
                    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
                    callback: OnImageCropResultListener) : this(aspectX, aspectY, outputX, outputY, format) {
            _returnCallback = callback
        }

        /**
         * Setting one listener clears the other, so only one delivery path is active at a time.
         */
        private fun setImageCropResultListener(listener: OnImageCropDirectlyResultListener): Helper {
            _directlyCallback = listener
            _returnCallback = null
            return this
        }

        private fun setImageCropResultListener(listener: OnImageCropResultListener): Helper {
            _returnCallback = listener
            _directlyCallback = null
            return this
        }

        operator fun invoke(fragment: Fragment, requestCode: Int, file: File, callback: OnImageCropResultListener) {
            // The File overloads convert through PigFileProvider, which gives a content Uri on
            // Android N and later.
            invoke(fragment, requestCode, PigFileProvider.getUriForFile(file), callback)
        }

        operator fun invoke(fragment: Fragment, requestCode: Int, file: File, callback: OnImageCropDirectlyResultListener) {
            invoke(fragment, requestCode, PigFileProvider.getUriForFile(file), callback)
        }

        operator fun invoke(fragment: Fragment, requestCode: Int, sourceUri: Uri, callback: OnImageCropResultListener) {
            mRequestCode = requestCode
            setImageCropResultListener(callback)
            // The output target is a plain file Uri, not one from PigFileProvider.
            mResultUri = Uri.fromFile(PigStorage.createTempImageFile())
            fragment.startActivityForResult(
                    Intents.Media.createCropIntent(sourceUri, mResultUri!!, aspectX, aspectY, outputX, outputY, format), requestCode)
        }

        operator fun invoke(fragment: Fragment, requestCode: Int, sourceUri: Uri, callback: OnImageCropDirectlyResultListener) {
            mRequestCode = requestCode
            setImageCropResultListener(callback)
            // Clearing the Uri routes onActivityResult to the bitmap path for this request.
            mResultUri = null
            fragment.startActivityForResult(
                    Intents.Media.createCropIntent(sourceUri, aspectX, aspectY, outputX, outputY, format), requestCode
            )
        }

        operator fun invoke(activity: Activity, requestCode: Int, file: File, callback: OnImageCropResultListener) {
            invoke(activity, requestCode, PigFileProvider.getUriForFile(file), callback)
        }

        operator fun invoke(activity: Activity, requestCode: Int, sourceUri: Uri, callback: OnImageCropResultListener) {
            mRequestCode = requestCode
            setImageCropResultListener(callback)
            mResultUri = Uri.fromFile(PigStorage.createTempImageFile())
            activity.startActivityForResult(
                    Intents.Media.createCropIntent(sourceUri, mResultUri!!, aspectX, aspectY, outputX, outputY, format), requestCode)
        }

        operator fun invoke(activity: Activity, requestCode: Int, file: File, callback: OnImageCropDirectlyResultListener) {
            invoke(activity, requestCode, PigFileProvider.getUriForFile(file), callback)
        }

        operator fun invoke(activity: Activity, requestCode: Int, sourceUri: Uri, callback: OnImageCropDirectlyResultListener) {
            mRequestCode = requestCode
            setImageCropResultListener(callback)
            mResultUri = null
            activity.startActivityForResult(
                    Intents.Media.createCropIntent(sourceUri, aspectX, aspectY, outputX, outputY, format), requestCode)
        }

        // Delivers either the cropped file's uri or the bitmap returned in the result extras.
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (mRequestCode != requestCode || resultCode != Activity.RESULT_OK) return
            // The Uri path is checked first: when an output Uri and a Uri listener are both set,
            // the result intent is never read, so the file Uri is delivered even if data is null.
            if (mResultUri != null && _returnCallback != null) {
                // The request code and listeners are not cleared after delivery, so a repeated
                // result with the same code is delivered again.
                _returnCallback?.onImageCropResult(mResultUri!!)
                return
            }
            if (data != null && data.extras != null && _directlyCallback != null) {
                // A result without a Bitmap in the "data" extra is not delivered.
                val bitmap = data.extras!!.getParcelable<Parcelable>("data") as? Bitmap ?: return
                _directlyCallback?.onImageCropResult(bitmap)
            }
        }
    }

}
