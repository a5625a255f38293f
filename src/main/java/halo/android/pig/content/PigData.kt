package halo.android.pig.content

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * app与设备的标识.
 */
object PigData {

    private const val FILE_NAME = "pig_data"
    private const val KEY_APP_UUID = "app_uuid"

    /** app安装后生成并保存的UUID,重新安装前不变. */
    @JvmStatic
    fun getAppUUID(ctx: Context): String {
        val sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return sp.getString(KEY_APP_UUID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY_APP_UUID, it).apply()
        }
    }

    /** 由设备的ANDROID_ID得到的UUID,没有时使用app的UUID. */
    @JvmStatic
    fun getDeviceUUID(ctx: Context): String {
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrEmpty()) return getAppUUID(ctx)
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }
}
