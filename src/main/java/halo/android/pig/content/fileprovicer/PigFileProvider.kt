/*
 * Maps a File to a Uri: a content Uri through this provider on Android N and later, otherwise a
 * plain file Uri.
 */
package halo.android.pig.content.fileprovicer

import andmy.coreCtx
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import java.io.File

class PigFileProvider : FileProvider() {
    companion object {
        /**
         * The authority is the package name plus a fixed suffix.
         */
        @JvmStatic
        val authorities: String
            get() = coreCtx.packageName + ".PigFileProvider"

        @JvmStatic
        fun getUriForFile(file: File): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(coreCtx, authorities, file)
        } else {
            Uri.fromFile(file)
        }
    }

}
