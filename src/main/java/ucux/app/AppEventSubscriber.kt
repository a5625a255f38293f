/*
 * Bridges EventBus events tagged with EventCenter.AppEvent to App. Each subscriber method turns
 * one tag into one App call, such as logout on an invalid token or the update flow on a version
 * notice.
 */
package ucux.app

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import ucux.core.content.net.base.ApiResult
import ucux.entity.base.VersionInfo
import ucux.frame.manager.EventCenter
import ucux.frame.manager.EventCenter.AppEvent

/**
 * Receives app-level events and hands them to App.
 */
class AppEventSubscriber(private val app: App) {

    /** Keeps only one app-level subscriber. */
    fun register() {
        // The last registered subscriber is kept in the companion, and registering a new one
        // unregisters it first so each event reaches App once.
        current?.unregister()
        current = this
        EventBus.getDefault().register(this)
    }

    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * A missing message is passed on as an empty string.
     */
    @Subscriber(tag = AppEvent.TOKEN_INVALID)
    fun onTokenInvalid(result: ApiResult<*>) = app.logoutForTokenInvalid(result.msg ?: "")

    @Subscriber(tag = AppEvent.SERVER_MAINTAIN)
    fun onServerMaintain(result: ApiResult<*>) = app.onServerMaintainEvent(result)

    @Subscriber(tag = AppEvent.VERSION_FORCED)
    fun onVersionForced(ver: VersionInfo) = app.onVersionForcedEvent(ver)

    @Subscriber(tag = AppEvent.VERSION_SUGGEST)
    fun onVersionSuggest(ver: VersionInfo) = app.onVersionSuggestEvent(ver)

    /**
     * The payload is ignored; only the tag matters.
     */
    @Subscriber(tag = AppEvent.GO_TO_UPDATE)
    fun onGoToUpdate(any: Any) = app.onGoToUpdateActivityEvent()

    /**
     * The payload is ignored; only the tag matters.
     */
    @Subscriber(tag = AppEvent.RELOGIN)
    fun onRelogin(any: Any) = app.logoutForRelogin()

    @Subscriber(tag = AppEvent.CLEAR_ALL_DATA)
    fun onClearAllData(params: EventCenter.OtherEvent.ClearAllDataParams) = app.logoutForClearAllData(params)

    companion object {
        private var current: AppEventSubscriber? = null
    }
}
