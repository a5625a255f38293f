/*
 * Sends fire-and-forget ad impression reports to the server.
 */
package ucux.mdl.common.ad

import ucux.core.content.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.mdl.common.api.CommonApiImpl

/**
 * Reports ad impressions.
 */
object ADResponseManager {

    /** Reports one ad impression. */
    fun tryResponseView(ad: AD?) {
        // A null ad, or an ad without an id, sends nothing; failures are only printed and never
        // retried.
        val id = ad?.id ?: return
        val response = ADResponse().apply { adid = id }
        CommonApiImpl.addADHubDetail(listOf(response)).apiScheduler()
                .subscribe({}, { it.printStackTrace() })
    }
}
