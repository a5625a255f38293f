/*
 * Implements IUxDelegate by forwarding each screen request to app-layer helpers: errors to
 * AppUtil, links to UriResolver, the inner browser to PBIntentUtl and image viewing to
 * ImageBrowserActivity. Member selection is the only method with its own flow: the chosen member
 * is first sent to the server through UserApi, and the listener hears the outcome only after that
 * call ends or the dialog is cancelled.
 */
package ucux.app

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import ucux.app.managers.uri.UriResolver
import ucux.app.utils.PBIntentUtl
import ucux.core.content.net.base.apiScheduler
import ucux.core.component.imagebrowser.ImageBrowserActivity
import ucux.core.content.net.client.UserMemberSelectListener
import ucux.core.model.ScanEntity
import ucux.entity.sws.common.SwsUserMember
import ucux.frame.api.UserApi
import ucux.frame.delegate.IUxDelegate
import ucux.frame.util.AppUtil

/**
 * The app layer's implementation of the modules' screen functions.
 */
class UxDelegate : IUxDelegate {

    override fun alertException(ctx: Context, e: Throwable) = AppUtil.showExceptionMsg(ctx, e)

    override fun resolveUrl(ctx: Context, url: String?) {
        // Null or empty urls are dropped rather than passed to the resolver.
        if (!url.isNullOrEmpty()) UriResolver.resolver(ctx, url)
    }

    override fun handleQRResult(ctx: Context?, url: String) {
        // Without a context the scanned result is dropped silently.
        if (ctx != null) resolveUrl(ctx, url)
    }

    override fun runInnerBrowser(ctx: Context, url: String) = PBIntentUtl.runInnerBrowser(ctx, url)

    /** Picks a member identity: tells the server first, then tells waiting requests to retry. */
    override fun showUserMemberSelect(act: AppCompatActivity, members: List<SwsUserMember>, listener: UserMemberSelectListener) {
        // Each label is the member name, plus " - " and the organisation name when one is present,
        // so Name "A" with OrgName "B" shows "A - B". Labels keep the order of members, so the
        // tapped index picks the matching member.
        val names = members.map { if (it.OrgName.isNullOrEmpty()) it.Name else it.Name + " - " + it.OrgName }.toTypedArray()
        AlertDialog.Builder(act)
                .setTitle("请选择身份")
                .setItems(names) { _, which ->
                    val member = members[which]
                    // On failure the error is shown and the listener gets only the closed
                    // callback, never the confirm one.
                    UserApi.setCurMember(member.MemberID).apiScheduler().subscribe({
                        listener.onUserMemberSelectConfirmAndClosed(member, act)
                    }, { e ->
                        alertException(act, e)
                        listener.onUserMemberSelectClosed(act)
                    })
                }
                .setOnCancelListener { listener.onUserMemberSelectClosed(act) }
                .show()
    }

    override fun scanImage(ctx: Context, entity: ScanEntity) =
            ctx.startActivity(ImageBrowserActivity.newIntent(ctx, entity))
}
