/*
 * Wraps a SharedPreferences file by delegation. When the file is opened, it compares the version
 * stored in the file with the app's current version code and runs the migration listener on a
 * mismatch.
 */
package halo.android.pig.content

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

/**
 * SharedPreferences that record a version: the file keeps the app's versionCode at write time;
 * on open, if it differs, the upgrade listener is called first (old version 0 if unrecorded), then the new version is saved.
 */
class PigSharedPreference private constructor(sp: SharedPreferences) : SharedPreferences by sp {

    companion object {
        /**
         * The version is kept in the same file, so getAll on the wrapper also returns this key.
         */
        private const val KEY_VERSION = "__pig_sp_version"

        @JvmStatic
        fun getPigSharedPreference(context: Context, name: String, mode: Int,
                                   listener: OnPigSharedPreferenceUpgradeListener?): PigSharedPreference {
            val sp = context.getSharedPreferences(name, mode)
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            @Suppress("DEPRECATION")
            val newVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
            val oldVersion = sp.getLong(KEY_VERSION, 0L)
            // Any difference triggers migration, a lower code as well as a higher one. For
            // example, the first open under version 12 calls the listener with 0 and 12, then
            // stores 12, so the next open does nothing.
            if (oldVersion != newVersion) {
                listener?.onPigSharedPreferenceUpgrade(sp, oldVersion, newVersion)
                sp.edit().putLong(KEY_VERSION, newVersion).apply()
            }
            return PigSharedPreference(sp)
        }
    }
}
