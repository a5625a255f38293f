/*
 * Posts events on the default EventBus, where the tag decides which subscriber methods receive
 * them. AppEvent holds the tag strings, and ClearAllDataParams is the argument sent with a
 * clear-all-data request.
 */
package ucux.frame.manager

import org.simple.eventbus.EventBus

/**
 * In-app events: an event tag and argument, dispatched by tag through EventBus.
 */
object EventCenter {

    /** Events AppEventSubscriber hands to App. */
    object AppEvent {
        /**
         * These strings must match the tags that subscribers register. If one is changed on only
         * one side, events stop arriving without any error.
         */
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
         * Clears all data and logs in again: [showLoading] shows a wait dialog, [clearPwd] clears the saved password, [autoLogin] logs in automatically.
         */
        class ClearAllDataParams(val showLoading: Boolean, val clearPwd: Boolean, val autoLogin: Boolean)
    }

    /**
     * Both the event and the tag are required. A receiver registered under a different tag does
     * not get the event.
     */
    @JvmStatic
    fun post(event: Any, tag: String) = EventBus.getDefault().post(event, tag)
}
