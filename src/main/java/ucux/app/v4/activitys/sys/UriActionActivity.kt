package ucux.app.v4.activitys.sys

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * 以应用内链接打开的界面(新朋友、群申请、发起群聊、加入圈子、加入企业、添加公众号、意见反馈):
 * 标题按链接的host,并列出链接的参数.
 */
class UriActionActivity : BaseActivityWithSkin() {

    private val titles = mapOf("friendrequest" to "新朋友", "grouprequest" to "群申请", "addgroup" to "发起群聊",
            "joingroup" to "加入圈子", "joininvite" to "加入企业", "addmpaccount" to "添加公众号", "feedback" to "意见反馈")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uri_action)
        findViewById<View>(R.id.navBack).setOnClickListener { finish() }
        val uri = intent.data
        findViewById<TextView>(R.id.navTitle).text = titles[uri?.host.orEmpty().lowercase()].orEmpty()
        findViewById<TextView>(R.id.uriParams).text =
                uri?.queryParameterNames.orEmpty().joinToString("\n") { "$it: ${uri?.getQueryParameter(it)}" }
        applyThemeColorStatusBar()
    }
}
