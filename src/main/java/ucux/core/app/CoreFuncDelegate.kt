package ucux.core.app

import android.content.Context
import android.support.v7.app.AppCompatActivity
import ucux.core.content.net.client.UserMemberSelectListener
import ucux.core.model.ScanEntity
import ucux.entity.sws.common.SwsUserMember

/**
 * Screen functions the core layer needs from upper layers.
 */
interface CoreFuncDelegate {

    /** Shows the exception message in a dialog. */
    fun alertException(ctx: Context, e: Throwable)

    /** Opens a url (in-app link or web page). */
    fun resolveUrl(ctx: Context, url: String?)

    /** Opens the member picker on act; the choice goes to listener. */
    fun showUserMemberSelect(act: AppCompatActivity, members: List<SwsUserMember>, listener: UserMemberSelectListener)

    /** Opens the image viewer. */
    fun scanImage(ctx: Context, entity: ScanEntity)
}
