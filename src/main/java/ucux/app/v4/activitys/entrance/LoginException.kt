/*
 * Stops a login when the server reports a new version or a first login on a new device, and
 * carries the token the server returned. Instances come only from the two factories. The type is
 * private, so callers read isHasNewVersion and isDeviceFirstLogin; LoginSubscriber uses them to
 * pick the next screen.
 */
package ucux.app.v4.activitys.entrance

import ucux.entity.base.AccessToken

/**
 * Login stopped because of a new version or a first login on a new device; carries the server's token.
 */
class LoginException private constructor(val type: Int, val token: AccessToken, msg: String) : Exception(msg) {

    val isHasNewVersion: Boolean get() = type == TYPE_NEW_VERSION
    val isDeviceFirstLogin: Boolean get() = type == TYPE_DEVICE_FIRST

    companion object {
        private const val TYPE_NEW_VERSION = 1
        private const val TYPE_DEVICE_FIRST = 2

        @JvmStatic
        fun createHasNewVersionException(token: AccessToken) = LoginException(TYPE_NEW_VERSION, token, "发现新版本")

        @JvmStatic
        fun createDeviceFirstLoginException(token: AccessToken) = LoginException(TYPE_DEVICE_FIRST, token, "新设备首次登录")
    }
}
