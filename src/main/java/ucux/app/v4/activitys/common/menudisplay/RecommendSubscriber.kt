/*
 * Handles the result of a request for the recommend page: on success it shares the page outside
 * the app, and on failure it shows the error message.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.content.Context
import ucux.app.utils.PBIntentUtl
import ucux.entity.content.WebPageContent
import ucux.frame.delegate.ShareConfig
import ucux.frame.mvp.DefaultSubscriber
import ucux.frame.util.AppUtil

/**
 * Recommend to friends: gets the recommend page and shares it outside the app; shows a message on failure.
 */
class RecommendSubscriber(private val ctx: Context) : DefaultSubscriber<WebPageContent>() {

    override fun onNext(t: WebPageContent) = PBIntentUtl.shareContent(ctx, t, ShareConfig.ShareType.Outlet)

    override fun onError(e: Throwable) = AppUtil.showExceptionMsg(ctx, e)
}
