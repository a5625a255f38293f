/*
 * Gives stable identifiers: an app UUID generated once and kept in the private pig_data preference
 * file, and a device UUID derived from ANDROID_ID that falls back to the app UUID.
 */
package halo.android.pig.content

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * App and device identifiers.
 */
object PigData {

    private const val FILE_NAME = "pig_data"
    private const val KEY_APP_UUID = "app_uuid"

    /** A UUID made and saved after install; unchanged until reinstall. */
    @JvmStatic
    fun getAppUUID(ctx: Context): String {
        val sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The first call generates and saves the UUID; apply writes in the background, and later
        // calls read the saved value.
        return sp.getString(KEY_APP_UUID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY_APP_UUID, it).apply()
        }
    }

    /** A UUID from the device's ANDROID_ID, else the app's UUID. */
    @JvmStatic
    fun getDeviceUUID(ctx: Context): String {
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrEmpty()) return getAppUUID(ctx)
        // nameUUIDFromBytes hashes the id into a name-based UUID, so the same ANDROID_ID always
        // yields the same string.
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }
}
