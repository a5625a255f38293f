package ucux.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import ucux.app.biz.FBlogBiz
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.v4.activitys.sys.DownloadApkActivity
import ucux.app.v4.activitys.user.register.RegisterTypeChoiceActivity
import ucux.model.sns.fblog.Topic

/**
 * 打开app中的各个界面.
 */
object IntentUtil {

    @JvmStatic
    fun runHomeActy(ctx: Context) = ctx.startActivity(Intent(ctx, HomeActivity::class.java))

    /** 打开登录界面,[flags]为intent的标志. */
    @JvmStatic
    fun runLoginActy(ctx: Context, flags: Int) =
            ctx.startActivity(Intent(ctx, LoginByTypeActivity::class.java).addFlags(flags))

    /** 下载最新版本,[isForce]为强制更新. */
    @JvmStatic
    fun runDownloadApkActy(ctx: Context, isForce: Boolean) = ctx.startActivity(DownloadApkActivity.newIntent(ctx, isForce))

    /** 注册:先提交手机号,[phone]为已输入的账号. */
    @JvmStatic
    fun runSubmitPhoActivity(act: Activity, phone: String) =
            act.startActivity(Intent(act, RegisterTypeChoiceActivity::class.java).putExtra("extra_extra", phone))

    /** 后台发送圈子话题,结果以提示显示. */
    @JvmStatic
    fun sendTopic(act: Activity, topic: Topic) = FBlogBiz.sendTopic(act, topic)

    /** 消息设置. */
    @JvmStatic
    fun runMsgSettingActy(ctx: Context) = ctx.startActivity(ucux.app.v4.activitys.user.mine.MsgSettingActivity.newIntent(ctx))

    /** 清除缓存. */
    @JvmStatic
    fun runClearCacheActy(ctx: Context) = ctx.startActivity(Intent(ctx, ucux.app.v4.activitys.sys.ClearCacheActivity::class.java))

    /** 帮助/关于. */
    @JvmStatic
    fun runHelpActy(ctx: Context) = ctx.startActivity(Intent(ctx, ucux.app.v4.activitys.sys.HelpActivity::class.java))
}
