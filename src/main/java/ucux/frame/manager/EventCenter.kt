package ucux.frame.manager

import org.simple.eventbus.EventBus

/**
 * app内事件:事件标签与事件参数,通过EventBus按标签分发.
 */
object EventCenter {

    /** 由AppEventSubscriber交给App处理的事件. */
    object AppEvent {
        const val TOKEN_INVALID = "event_app_token_invalid"
        const val SERVER_MAINTAIN = "event_app_server_maintain"
        const val VERSION_FORCED = "event_app_version_forced"
        const val VERSION_SUGGEST = "event_app_version_suggest"
        const val GO_TO_UPDATE = "event_app_go_to_update"
        const val RELOGIN = "event_app_relogin"
        const val CLEAR_ALL_DATA = "event_app_clear_all_data"
    }

    object OtherEvent {
        /**
         * 清除所有数据后重新登录:[showLoading]显示等待框,[clearPwd]清除保存的密码,[autoLogin]自动登录.
         */
        class ClearAllDataParams(val showLoading: Boolean, val clearPwd: Boolean, val autoLogin: Boolean)
    }

    @JvmStatic
    fun post(event: Any, tag: String) = EventBus.getDefault().post(event, tag)
}
