/*
 * Replaces the local member table with the contact list from the server. One shared instance keeps
 * the current subscription. While that subscription is active, a second startRequest returns at
 * once and its listener is never called. Once the subscription ends, a new request can start. The
 * listener hears the start, then either the stored count or the error.
 */
package ucux.app.components

import retrofit2.http.GET
import rx.Observable
import rx.Subscription
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.base.apiScheduler
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.relation.contact.Member
import ucux.frame.mvp.DefaultSubscriber
import ucux.frame.network.ApiProvider
import ucux.mgr.db.DBManager

interface ContactApiService {
    @GET("sns/v3/Contact/GetContacts")
    fun getContacts(): Observable<ApiResult<List<Member>?>>
}

/**
 * Reloads contacts (the current user's member identities) from the server into the database; no second request while loading.
 */
class ReloadContactDataRunnalbe private constructor() {

    /** Start and result of the load. */
    interface OnReloadListener {
        fun onReloadStart()
        fun onReloadSuccess(count: Int)
        fun onReloadError(e: Throwable)
    }

    companion object {
        private val INSTANCE = ReloadContactDataRunnalbe()

        @JvmStatic
        fun instance(): ReloadContactDataRunnalbe = INSTANCE
    }

    private val api = ApiProvider(ContactApiService::class.java)
    private var running: Subscription? = null

    fun startRequest(listener: OnReloadListener) {
        // A null subscription, or an unsubscribed one, means no load is running.
        if (running?.isUnsubscribed == false) return
        running = api.service.getContacts().toDataResultOb()
                .map { list ->
                    val dao = DBManager.instance().daoSession.memberDao
                    // The table is emptied before the insert, so a null or empty list leaves no
                    // members and reports 0.
                    dao.deleteAll()
                    // The list is inserted as a batch in one transaction.
                    if (!list.isNullOrEmpty()) dao.insertInTx(list)
                    list?.size ?: 0
                }
                .apiScheduler()
                .subscribe(object : DefaultSubscriber<Int>() {
                    override fun onStart() = listener.onReloadStart()
                    override fun onNext(t: Int) = listener.onReloadSuccess(t)
                    override fun onError(e: Throwable) = listener.onReloadError(e)
                })
    }
}
