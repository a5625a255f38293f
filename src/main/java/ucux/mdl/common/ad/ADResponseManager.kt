package ucux.mdl.common.ad

import ucux.core.content.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.mdl.common.api.CommonApiImpl

/**
 * 广告展示的上报.
 */
object ADResponseManager {

    /** 上报一次广告展示. */
    fun tryResponseView(ad: AD?) {
        val id = ad?.id ?: return
        val response = ADResponse().apply { adid = id }
        CommonApiImpl.addADHubDetail(listOf(response)).apiScheduler()
                .subscribe({}, { it.printStackTrace() })
    }
}
