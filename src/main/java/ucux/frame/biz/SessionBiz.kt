package ucux.frame.biz

import rx.Observable
import ucux.entity.session.sd.AppSD
import ucux.frame.api.SnsApi

/**
 * 会话.
 */
object SessionBiz {

    /** 从服务器更新云端会话分组. */
    fun updateCloudSdsFromServer(): Observable<List<AppSD>?> = SnsApi.getCloudSDs().doOnNext(AppSdBiz::saveSDs)
}
