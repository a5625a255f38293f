/*
 * Shows the screen for an in-app link. The title is looked up from the link's host, and the body
 * lists each query parameter.
 */
package ucux.app.v4.activitys.sys

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Screen opened by an in-app link (new friends, group requests, start group chat, join circle, join company, add official account, feedback):
 * the title follows the link's host, and the link's parameters are listed.
 */
class UriActionActivity : BaseActivityWithSkin() {

    private val titles = mapOf("friendrequest" to "新朋友", "grouprequest" to "群申请", "addgroup" to "发起群聊",
            "joingroup" to "加入圈子", "joininvite" to "加入企业", "addmpaccount" to "添加公众号", "feedback" to "意见反馈")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uri_action)
        findViewById<View>(R.id.navBack).setOnClickListener { finish() }
        val uri = intent.data
        // The host is lowercased before lookup, so "JoinGroup" finds 加入圈子; an unknown host or a
        // missing link leaves the title empty.
        findViewById<TextView>(R.id.navTitle).text = titles[uri?.host.orEmpty().lowercase()].orEmpty()
        findViewById<TextView>(R.id.uriParams).text =
                uri?.queryParameterNames.orEmpty().joinToString("\n") { "$it: ${uri?.getQueryParameter(it)}" }
        applyThemeColorStatusBar()
    }
}
