package ucux.core.app

import android.content.Context
import android.support.v7.app.AppCompatActivity
import ucux.core.content.net.client.UserMemberSelectListener
import ucux.core.model.ScanEntity
import ucux.entity.sws.common.SwsUserMember

/**
 * core层需要由上层实现的界面功能.
 */
interface CoreFuncDelegate {

    /** 以提示框显示异常信息. */
    fun alertException(ctx: Context, e: Throwable)

    /** 打开url(应用内链接或网页). */
    fun resolveUrl(ctx: Context, url: String?)

    /** 在act上打开成员选择界面,选择结果交给listener. */
    fun showUserMemberSelect(act: AppCompatActivity, members: List<SwsUserMember>, listener: UserMemberSelectListener)

    /** 打开图片浏览界面. */
    fun scanImage(ctx: Context, entity: ScanEntity)
}
