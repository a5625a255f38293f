/*
 * Runs the invite code sign-up in two steps in one fragment container. The activity holds the
 * account and password fields, and step one's fragment gives the invite code, name and privacy
 * check. The next button checks all of these, then swaps in the complete-info fragment with the
 * four values. It also hides the account group and the next button so step one cannot be sent
 * again.
 */
package ucux.app.v4.activitys.user.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import halo.common.android.widget.ClearableEditText
import ucux.app.R
import ucux.app.managers.InputChecker
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.util.AppUtil
import ucux.mdl.common.CommonSupport

/**
 * Invite code sign-up: step one takes login account, password, invite code and name; step two verifies phone or email, then submits.
 */
class RegisterByInviteCodeActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_by_invite_code)
        findViewById<TextView>(R.id.navTitle).text = "邀请码注册"
        findViewById<View>(R.id.navBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.navMore).setOnClickListener { onNextClick() }
        // The phone from newIntent is prefilled as the login account.
        findViewById<ClearableEditText>(R.id.et_ucode).setText(intent.getStringExtra("extra_extra"))
        // On recreation the restored step is kept, so a user already on step two is not sent back
        // to step one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, RegisterByInviteCodeFragment.newInstance())
                    .commit()
        }
    }

    private fun onNextClick() {
        // Once step two is showing, the fragment is not step one, and the click does nothing.
        val step1 = supportFragmentManager.findFragmentById(R.id.fragment_container) as? RegisterByInviteCodeFragment
                ?: return
        val ucode = findViewById<ClearableEditText>(R.id.et_ucode).text.toString().trim()
        // The password is not trimmed, unlike the account, code and name.
        val pwd = findViewById<ClearableEditText>(R.id.et_upwd).text.toString()
        val code = step1.codeString.trim()
        val name = step1.nameString.trim()
        // Without a privacy policy link the checkbox is hidden and not required
        val privacyShown = step1.view?.findViewById<View>(R.id.private_check)?.visibility == View.VISIBLE
        // Only the first failing check is shown. For example, a valid account with an empty invite
        // code shows 请输入邀请码。 even if the name is empty too.
        val tip = when {
            !InputChecker.isValidAccount(ucode) -> InputChecker.getInValidAccountTipStr()
            !InputChecker.isValidPassword(pwd) -> InputChecker.getInvalidPsdTipStr()
            code.isEmpty() -> "请输入邀请码。"
            name.isEmpty() -> "请输入姓名。"
            privacyShown && !step1.isPrivacyChecked -> CommonSupport.getBiz().createPrivacyUnCheckMsg()
            else -> null
        }
        if (tip != null) {
            AppUtil.showToast(this, tip)
            return
        }
        // The four values go to step two as a HashMap, which is Serializable, under extra_data.
        val params = hashMapOf("uCode" to ucode, "uPwd" to pwd, "code" to code, "name" to name)
        // Hiding the account fields and the next button leaves step two as the only input on
        // screen.
        findViewById<View>(R.id.grp_account).visibility = View.GONE
        findViewById<View>(R.id.navMore).visibility = View.GONE
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, RegisterByInviteCodeCompleteInfoFragment.newInstance(
                        Bundle().apply { putSerializable("extra_data", params) }))
                .commit()
    }

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, phone: String?): Intent =
                Intent(ctx, RegisterByInviteCodeActivity::class.java).putExtra("extra_extra", phone)
    }
}
