package ucux.frame.biz

import rx.Observable
import ucux.entity.session.sd.AppSD
import ucux.frame.api.SnsApi

/**
 * Sessions.
 */
object SessionBiz {

    /** Updates the cloud session groups from the server. */
    fun updateCloudSdsFromServer(): Observable<List<AppSD>?> = SnsApi.getCloudSDs().doOnNext(AppSdBiz::saveSDs)
}
