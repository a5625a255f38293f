/*
 * Reads and writes per-user live-streaming preferences in SharedPreferences. Each user gets a
 * separate file, named by appending the user id to PrefFileName. Each getter/setter pair works on
 * one key. The AV type and the camera facing are stored as JSON strings through toJson/toObject,
 * the push-device flag as a boolean and the orientation as an int. Setters use apply(), so the new
 * value is visible to later getters at once, while the disk write happens in the background.
 */
package ucux.live.share.base

import android.content.Context
import android.content.res.Configuration

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObject
import com.qiniu.pili.droid.streaming.CameraStreamingSetting

import ucux.frame.FrameApp

object Configs {
    const val PLAY_PROGRESS_MAX = 1000

    const val PrefFileName = "user_live_pref"

    const val beautyFaceEnabled = false
    const val continuousFocusModeEnabled = true

    const val ENCODING_LEVEL_SD = 1
    const val ENCODING_LEVEL_HD_PLUS = 3
    const val ENCODING_LEVEL_FHD = 4

    val DefaultAVType: BaseLivePushView.AVType = BaseLivePushView.AVType.HD

    fun getUserLiveAVType(uid: Long): BaseLivePushView.AVType {
        var type = DefaultAVType
        try {
            val ctx = FrameApp.instance()
            // For example, uid 42 gives the file "user_live_pref42", so settings never mix between
            // users.
            val filename = PrefFileName + uid

            val json = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
                    .getString("live_setting_avtype", type.toJson())
            if (!json.isNullOrEmpty()) {
                // A stored string that parses to null yields SD. A parse that throws leaves type
                // at DefaultAVType, because the catch below returns it unchanged.
                type = json!!.toObject(BaseLivePushView.AVType::class.java)
                        ?: BaseLivePushView.AVType.SD
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return type
    }

    fun saveUserAVType(uid: Long, type: BaseLivePushView.AVType) {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid

        val json = type.toJson()

        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
        val editor = sp.edit()
        editor.putString("live_setting_avtype", json)
        // apply() does not report write failures; the in-memory value updates immediately.
        editor.apply()
    }

    fun getIsCurrentDevicePush(uid: Long): Boolean {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid

        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
        // Defaults to true until setIsCurrentDevicePush has stored a value for this user.
        return sp.getBoolean("is_current_device_push", true)
    }

    fun setIsCurrentDevicePush(uid: Long, value: Boolean) {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid

        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("is_current_device_push", value)
        editor.apply()
    }

    fun getScreenOrientation(uid: Long): Int {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid

        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
        // Returns portrait when nothing was saved. The stored value is whatever int
        // setScreenOrientation received.
        return sp.getInt("screenorientation", Configuration.ORIENTATION_PORTRAIT)
    }

    fun setScreenOrientation(uid: Long, orientation: Int) {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid

        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt("screenorientation", orientation)
        editor.apply()
    }

    fun getUserCameraFacingId(uid: Long): CameraStreamingSetting.CAMERA_FACING_ID {
        var facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        try {
            val ctx = FrameApp.instance()
            val filename = PrefFileName + uid

            // The fallback here is FRONT's JSON, so a missing key resolves to the front camera
            // without calling chooseDefaultCameraFacingId.
            val json = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE)
                    .getString("camera_facing_id", CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.toJson())
            if (!json.isNullOrEmpty()) {
                // If the stored JSON parses to null, this falls back to the back camera. If
                // parsing throws, facingId keeps its initial BACK value.
                facingId = json!!.toObject(CameraStreamingSetting.CAMERA_FACING_ID::class.java)
                        ?: CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
            } else {
                // Reached only when the stored string is empty or null, not when the key is
                // absent.
                facingId = chooseDefaultCameraFacingId()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return facingId
    }

    fun saveUserCameraFacingId(uid: Long, fid: CameraStreamingSetting.CAMERA_FACING_ID) {
        val ctx = FrameApp.instance()
        val filename = PrefFileName + uid
        val json = fid.toJson()
        val sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
        val editor = sp.edit()
        editor.putString("camera_facing_id", json)
        editor.apply()
    }

    fun chooseDefaultCameraFacingId(): CameraStreamingSetting.CAMERA_FACING_ID {
        var facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        // Prefers the front camera whenever the device reports one; otherwise BACK is kept.
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        }
        return facingId
    }
}
