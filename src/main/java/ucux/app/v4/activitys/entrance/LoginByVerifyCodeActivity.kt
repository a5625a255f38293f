/*
 * Lets an account that is logging in for the first time on this device confirm its phone with an
 * SMS code. It takes the account, password and token that the password login got from its intent.
 * VerifyCodePresenter sends the code and drives the button's countdown through setCodeButtonState.
 * After the server checks the code, LoginPresenter runs the login tasks with the stored token, and
 * LoginSubscriber saves the account and calls back into this screen's LoginView methods to show
 * the dialog, progress, success or failure.
 */
package ucux.app.v4.activitys.entrance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.App
import ucux.app.R
import ucux.app.managers.InputChecker
import ucux.app.utils.IntentUtil
import ucux.core.UxException
import ucux.core.app.TryUI
import ucux.core.content.net.base.apiScheduler
import ucux.entity.base.AccessToken
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.api.BaseApi
import ucux.frame.util.AppUtil
import ucux.frame.util.DialogUtil
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mdl.personal.ui.entrance.VerifyCodeView

/**
 * Verification screen for a first login on a new device: the account verifies its phone by an SMS code,
 * then the login goes on with the token the password login got.
 */
class LoginByVerifyCodeActivity : BaseActivityWithSkin(), View.OnClickListener, LoginView, VerifyCodeView {
    /**
     * The presenter is created lazily, with this screen passed in as both the context and the
     * view.
     */
    private val mLoginPresenter by lazy { LoginPresenter(this, this) }
    private val mVerifyCodePresenter by lazy { VerifyCodePresenter(this) }
    /**
     * This holds the current login dialog. It is replaced each time a login starts and closed on
     * success, on failure and on destroy.
     */
    private var loginDialog: SweetAlertDialog? = null
    /**
     * These three fields are set from the intent in onCreate before anything reads them; newIntent
     * writes the keys they are read from.
     */
    private lateinit var ucode: String
    private lateinit var pwd: String
    private lateinit var token: AccessToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ucode = intent.getStringExtra("extra_string").orEmpty()
        pwd = intent.getStringExtra("extra_pwd").orEmpty()
        // The cast needs the extra to hold an AccessToken, as newIntent always puts one there.
        token = intent.getSerializableExtra("extra_data") as AccessToken
        setContentView(R.layout.activity_login_by_verify_code)
        findViewById<TextView>(R.id.verifyAccountTxtV).text = "账号 $ucode 首次在此设备登录，需要验证手机号。"
        // The account is copied into the phone field only when it is itself a valid phone number;
        // otherwise the user types one in.
        if (InputChecker.isValidTelNumber(ucode)) findViewById<TextView>(R.id.codeTypeAccInput).text = ucode
        findViewById<View>(R.id.codeTypeCodeBtn).setOnClickListener(this)
        findViewById<View>(R.id.loginTxtV).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the code request and detaches from the countdown, so neither calls back into
        // a destroyed screen.
        mVerifyCodePresenter.onDestroy()
        DialogUtil.hideDialog(loginDialog)
    }

    /**
     * The text is trimmed first and then turned into a String.
     */
    private fun input(id: Int) = findViewById<TextView>(id).text?.trim().toString()

    override fun onClick(v: View) = TryUI {
        when (v.id) {
            // VerifyCodePresenter checks the phone number itself and shows a toast if it is
            // invalid.
            R.id.codeTypeCodeBtn -> mVerifyCodePresenter.getInnerVerifyCode(input(R.id.codeTypeAccInput))
            R.id.loginTxtV -> {
                val code = input(R.id.codeTypePwdInput)
                // An empty code stops here, before any request is sent.
                if (code.isEmpty()) throw UxException("请输入短信验证码")
                // Once the server has checked the code this device is verified, and the login goes on with the token.
                apiScheduler(BaseApi.getAppTokenByVerifyCode(ucode, code).flatMap { mLoginPresenter.processLogin(token) })
                        .subscribe(LoginSubscriber(this, ucode, pwd, this, false))
            }
        }
    }

    /**
     * VerifyCodePresenter calls this while sending and on every countdown tick, to lock or unlock
     * the button and change its label.
     */
    override fun setCodeButtonState(enable: Boolean, content: String) {
        findViewById<Button>(R.id.codeTypeCodeBtn).isEnabled = enable
        findViewById<Button>(R.id.codeTypeCodeBtn).text = content
    }

    override fun showLoginStart() {
        // Any dialog that is still open is closed first, so a second login attempt never stacks
        // two dialogs.
        DialogUtil.hideDialog(loginDialog)
        loginDialog = AppUtil.showLoading(this, "正在登录...")
    }

    override fun showLoginProcess(process: Int, total: Int) {
        // The dialog shows a whole-number percentage: 2 of 5 tasks gives 40, and 1 of 3 gives 33
        // because the integer division truncates.
        loginDialog?.progressHelper?.setProgressText(process * 100 / total)
    }

    override fun showLoginSuccess() {
        DialogUtil.hideDialog(loginDialog)
        // The screen finishes after opening home, so Back does not return to verification.
        IntentUtil.runHomeActy(this)
        finish()
    }

    override fun showLoginFailed(e: Throwable) {
        DialogUtil.hideDialog(loginDialog)
        // The service phone number from the platform configs is added to the error text.
        AppUtil.showExceptionMsg(this, "${e.message}。请检查网络或联系客服${App.instance().pfConfigs.appServiceTel}")
    }

    // The password login already ran the update and first-device checks: this chain has neither.
    override fun showSuggestUpdateVersion(token: AccessToken) {}

    override fun showForceUpdateVersion(token: AccessToken) {}

    override fun showFirstDevLoginView(ucode: String, pwd: String, token: AccessToken) {}

    override fun showEnvironmentSwitch() {}

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, ucode: String, pwd: String, token: AccessToken): Intent =
                Intent(ctx, LoginByVerifyCodeActivity::class.java).putExtra("extra_string", ucode)
                        .putExtra("extra_pwd", pwd).putExtra("extra_data", token)
    }
}
