/*
 * Runs the login screen, which has an account-and-password tab and a phone-and-SMS-code tab, and
 * hands the actual work to LoginPresenter and VerifyCodePresenter. The presenters report back
 * through the LoginView and VerifyCodeView callbacks implemented here, such as start, progress,
 * success, failure, update prompts and code-button state. A single SweetAlertDialog held in
 * loginDialog is reused and re-typed across the loading, progress, error and update-continuation
 * states. Both onCreate and onNewIntent first fill the inputs from PBCache and then act on the
 * intent's extra_type. Builds with BuildConfig.SwitchEnv also allow switching the server
 * environment and toggling developer options through long presses.
 */
package ucux.app.v4.activitys.entrance

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import halo.common.android.listener.LiteOnTabSelectedListener
import halo.common.android.util.isNetworkConnected
import halo.common.android.widget.ClearableEditText
import halo.common.util.orDefault

import self.lucio.component.sweetdialog.SweetAlertDialog

import ucux.app.App
import ucux.app.BuildConfig
import ucux.app.Contents
import ucux.app.R
import ucux.app.UXApp
import ucux.app.managers.InputChecker
import ucux.app.utils.IntentUtil
import ucux.app.utils.PBIntentUtl
import ucux.app.v4.activitys.user.findpsd.FindPsdActivity
import ucux.app.v4.activitys.user.register.RegisterTypeChoiceActivity
import ucux.core.UxException
import ucux.core.content.CoreIntent
import ucux.core.mgr.AlertBuilder
import ucux.entity.base.AccessToken
import ucux.entity.base.VersionInfo
import ucux.enums.UpdateType
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.app.printDebug
import ucux.frame.app.showExceptionMsg
import ucux.frame.biz.CommonBiz
import ucux.frame.util.AppUtil
import ucux.frame.util.DialogUtil
import ucux.core.content.net.client.ApiClient
import ucux.lib.config.ProductFlavor
import ucux.lib.envir.AppConfigs
import ucux.lib.envir.AppEnv
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mdl.personal.ui.entrance.VerifyCodeView
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache

class LoginByTypeActivity : BaseActivityWithSkin(), View.OnClickListener, LoginView, VerifyCodeView {
    /**
     * Created on first access; the activity itself is passed for both constructor arguments, so
     * the presenter's callbacks land in the show* overrides below.
     */
    internal val mLoginPresenter by lazy { LoginPresenter(this, this) }
    /**
     * onDestroy always touches this presenter, so the lazy delegate builds it there even if no
     * code was ever requested.
     */
    internal val mVerifyCodePresenter by lazy { VerifyCodePresenter(this) }
    /**
     * Shared by every dialog state: it is replaced in showLoginStart, replaced or re-typed in
     * renderLoginFaield, and its type is changed in renderSuggestUpdate's cancel path, so each of
     * those must account for whatever it currently holds.
     */
    internal var loginDialog: SweetAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {

            // Stays true for the whole lifetime of the activity and is cleared at the end of
            // onDestroy.
            UXApp.isLoginActivity = true
            super.onCreate(savedInstanceState)
            AppDataCache.instance().isInitFromLogin = true
            setContentView(R.layout.activity_login_by_type)
            applyTransparentStatusBar(null)
            if (ProductFlavor.isYgxy()) {
                setStatusBarLightMode()
            }
            // Order matters: initViews adds the tabs and listeners that initUiValues then selects,
            // and handleRunType runs last because case 3 reads the inputs that initUiValues
            // prefilled.
            initViews()
            initUiValues()
            handleRunType()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mVerifyCodePresenter.onDestroy()
            DialogUtil.hideDialog(loginDialog)
            hideRequestLoading()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Kept outside the try block so the flag is reset even when the cleanup above throws.
        UXApp.isLoginActivity = false
    }

    override fun onNewIntent(intent: Intent?) {
        try {
            super.onNewIntent(intent)
            // Without setIntent, getIntent would keep returning the original intent, and
            // handleRunType would act on stale extras.
            setIntent(intent)
            initUiValues()
            handleRunType()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.logoImgV).setOnClickListener(this)
        findViewById<ImageView>(R.id.logoImgV).setOnLongClickListener(onLongClickListener)
        findViewById<AppCompatTextView>(R.id.loginTxtV).setOnClickListener(this)
        // With no service number configured, the whole bottom hotline row is hidden and hotPhoneTv
        // gets no click listener.
        if (App.instance().pfConfigs.appServiceTel.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.r_lot_bottom).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.hotPhoneTv).text = App.instance().pfConfigs.appServiceTel
            findViewById<TextView>(R.id.hotPhoneTv).setOnClickListener(this)
        }
        findViewById<TextView>(R.id.forgetTxtV).setOnClickListener(this)
        findViewById<TextView>(R.id.privacyTxtV).setOnClickListener(this)
        findViewById<TextView>(R.id.registTxtV).setOnClickListener(this)

        // Clearing the account also clears the password, so a saved password is never left paired
        // with a different account.
        findViewById<ClearableEditText>(R.id.accTypeAccInput).setClearCallBack {
            try {
                findViewById<ClearableEditText>(R.id.accTypePwdInput).setText("")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Tab order is significant: index 1 is treated as the verify-code login in
        // getCurrentInputAccountString, doLogin and onTabChangedListener.
        findViewById<TabLayout>(R.id.loginTab).addTab(findViewById<TabLayout>(R.id.loginTab).newTab().setText("账号登录"))
        findViewById<TabLayout>(R.id.loginTab).addTab(findViewById<TabLayout>(R.id.loginTab).newTab().setText("验证码登录"))
        findViewById<TabLayout>(R.id.loginTab).setOnTabSelectedListener(onTabChangedListener)
        findViewById<Button>(R.id.codeTypeCodeBtn).setOnClickListener(this)

        // The safe call tolerates a layout without shadowView; the handler returns true and
        // consumes the long press even when SwitchEnv is off.
        findViewById<View>(R.id.shadowView)?.setOnLongClickListener {
            if (!BuildConfig.SwitchEnv) {
                return@setOnLongClickListener true
            }
            val itemsOn = arrayOf<CharSequence?>("H5强制开启Debug模式", "忽略SSL证书校验")
            //Items必须使用基本数据集，否则不能动态更新
            val checkedItems = booleanArrayOf(AppConfigs.isBrowserForceDebug, AppConfigs.isSSLForceIgnore)
            AlertDialog.Builder(this@LoginByTypeActivity).setTitle("开发配置")
                .setMultiChoiceItems(itemsOn, checkedItems) { _, which, isChecked -> checkedItems[which] = isChecked }
                .setPositiveButton("确定") { _, _ ->
                    AppConfigs.isBrowserForceDebug = checkedItems[0]
                    // ApiClient is invalidated only when the SSL flag actually changes, so
                    // confirming without a change keeps the current client.
                    if (AppConfigs.isSSLForceIgnore != checkedItems[1]) {
                        AppConfigs.isSSLForceIgnore = checkedItems[1]
                        //忽略证书必须重置ApiClient接口才可以操作
                        ApiClient.setClientInvalidate()
                    }
                    Log.d("DevForceConfig", "isBrowserForceDebug=${AppConfigs.isBrowserForceDebug}\nisSSLForceIgnore=${AppConfigs.isSSLForceIgnore}\n")
                }.setNegativeButton("取消") { _, _ -> }.show()
            true
        }
    }

    private fun initUiValues() {
        // Restores the environment used at the last login, so the button label and API target
        // match it.
        AppDataCache.instance().appEnv = AppEnv.newInstance(PBCache.getLastLoginAppEnv())
        findViewById<AppCompatTextView>(R.id.loginTxtV).text = "登录" + AppDataCache.instance().appEnvDesc
        // Calls the position overload directly so the group visibility is set even when tab 0 is
        // already selected, because TabLayout reports that case as a reselection and does not call
        // onTabSelected.
        onTabChangedListener.onTabSelected(0)
        findViewById<TabLayout>(R.id.loginTab).getTabAt(0)?.select()

        // The cached account fills both tabs' account fields with the cursor at the end, while the
        // cached password goes only to the password tab.
        val account = PBCache.getLastLoginUserCode()
        val psd = PBCache.getLastLoginPsd()
        if (!account.isNullOrEmpty()) {
            findViewById<ClearableEditText>(R.id.accTypeAccInput).setText(account)
            findViewById<ClearableEditText>(R.id.accTypeAccInput).setSelection(account.length)
            findViewById<ClearableEditText>(R.id.codeTypeAccInput).setText(account)
            findViewById<ClearableEditText>(R.id.codeTypeAccInput).setSelection(account.length)
        }
        if (!psd.isNullOrEmpty()) {
            findViewById<ClearableEditText>(R.id.accTypePwdInput).setText(psd)
            findViewById<ClearableEditText>(R.id.accTypePwdInput).setSelection(psd.length)
        }
    }

    private fun handleRunType() {
        // A missing extra_type gives 0, which matches no branch, so the screen simply waits for
        // input.
        val rtype = intent.getIntExtra("extra_type", 0)
        when (rtype) {
            1 -> {
                printDebug("TYPE_TOKEN_DENY", "LoginByTypeActivity")
                val msg = intent.getStringExtra("extra_string")
                // Case 1 shows the message from extra_string as a non-cancelable error alert that
                // still closes on an outside touch.
                AlertBuilder.buildAlert(this, msg, onConfirm = null, cancelable = false,
                        cancelOnTouchOutside = true, autoShow = true, alertType = SweetAlertDialog.ERROR_TYPE)
            }
            // version check
            2 -> {
                try {
                    // A missing or mistyped extra_data fails this cast, and the catch below
                    // swallows it, so no update prompt appears.
                    val ver = intent.getSerializableExtra("extra_data") as VersionInfo

                    val res = CommonBiz.checkUpdateVersion(ver)

                    // The loading alert is stored in loginDialog so renderForceUpdate can hide it,
                    // or so the cancel path of renderSuggestUpdate can reuse it.
                    if (res != UpdateType.None) {
                        loginDialog = AlertBuilder.buildLoadingAlert(this, "检查更新中...")
                        loginDialog?.show()
                    }

                    when (res) {
                        UpdateType.Force -> renderForceUpdate(ver)
                        UpdateType.Suggest -> renderSuggestUpdate(ver, null)
                        UpdateType.None -> {}
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // log in right away when account and password are already filled in
            3 -> {
                // Case 3 logs in automatically only when both fields were prefilled; it performs a
                // click so doLogin's validation and error display run as usual.
                if (!findViewById<ClearableEditText>(R.id.accTypeAccInput).text.isNullOrEmpty() &&
                        !findViewById<ClearableEditText>(R.id.accTypePwdInput).text.isNullOrEmpty()) {
                    findViewById<AppCompatTextView>(R.id.loginTxtV).performClick()
                }
            }
        }
    }

    /**
     * Reads the account field of whichever tab is active and trims it; any lookup failure yields
     * an empty string.
     */
    private fun getCurrentInputAccountString(): String {
        try {
            return if (findViewById<TabLayout>(R.id.loginTab).selectedTabPosition == 1) {//selectedTabPosition==1 验证码登录
                findViewById<ClearableEditText>(R.id.codeTypeAccInput).text?.trim().toString()
            } else {
                findViewById<ClearableEditText>(R.id.accTypeAccInput).text?.trim().toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * A UxException thrown by doLogin or doGetVerifyCode's callers ends up here, and its message
     * is shown to the user through showExceptionMsg.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.logoImgV -> mLoginPresenter.onLogoClick()
                R.id.loginTxtV -> doLogin()
                R.id.registTxtV -> {
                    if (ProductFlavor.isYgxy()) {
                        val phone = getCurrentInputAccountString()
                        IntentUtil.runSubmitPhoActivity(mActivity, phone)
                    } else {
                        val phone = getCurrentInputAccountString()
                        // The typed account is forwarded as extra_extra only when it is non-empty;
                        // otherwise registration opens with no prefill.
                        if (phone.isEmpty()) {
                            startActivity(RegisterTypeChoiceActivity::class.java)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("extra_extra", phone)
                            startActivity(RegisterTypeChoiceActivity::class.java, bundle)
                        }
                    }
                }
                R.id.forgetTxtV -> startActivity(FindPsdActivity.newIntent(mActivity, getCurrentInputAccountString()))
                R.id.privacyTxtV -> PBIntentUtl.runInnerBrowser(this, AppConfigs.agreementUrl)
                // Dashes are stripped before dialing, so a number shown as "a-b-c" is dialed as
                // "abc".
                R.id.hotPhoneTv -> CoreIntent.startDial(this, App.instance().pfConfigs.appServiceTel.replace("-", ""))
                R.id.codeTypeCodeBtn -> doGetVerifyCode()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    /**
     * Reads the code-tab phone field when it runs, not when it is posted, so the latest text is
     * used.
     */
    private val verifyCodeRunnable = Runnable {
        val phone = findViewById<ClearableEditText>(R.id.codeTypeAccInput).text?.trim().toString()
        mVerifyCodePresenter.getInnerVerifyCode(phone)
    }

    private fun doGetVerifyCode() {
        // Removing before posting means several taps within 100 ms collapse into a single request,
        // and only the last posted runnable runs.
        UXApp.instance().handler.removeCallbacks(verifyCodeRunnable)
        UXApp.instance().handler.postDelayed(verifyCodeRunnable, 100)
    }

    /**
     * Driven by VerifyCodePresenter, which sets both the enabled state and the label of the code
     * button.
     */
    override fun setCodeButtonState(enable: Boolean, content: String) {
        try {
            findViewById<Button>(R.id.codeTypeCodeBtn).isEnabled = enable
            findViewById<Button>(R.id.codeTypeCodeBtn).text = content
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 强制更新
     */
    private fun renderForceUpdate(ver: VersionInfo) {
        // The loading alert is hidden first, and the update dialog is shown with isForce = true
        // and minVerWords as its text.
        DialogUtil.hideDialog(loginDialog)
        val infoHtml = ver.minVerWords
        AlertBuilder.buildUpdateAlert(infoHtml, onUpdate = {
            IntentUtil.runDownloadApkActy(mActivity, true)
        }, isForce = true).show(supportFragmentManager, "update")
    }

    /**
     * 版本更新
     */
    private fun renderSuggestUpdate(ver: VersionInfo, token: AccessToken?) {
        // Accepting closes the loading alert and starts the APK download. Cancelling turns the
        // same loginDialog into a "logging in" progress alert and continues the login with the
        // token, or just dismisses it when the token is null, as on the version-check path of
        // handleRunType.
        val infoHtml = ver.curVerWords
        AlertBuilder.buildUpdateAlert(infoHtml, onUpdate = {
            DialogUtil.hideDialog(loginDialog)
            IntentUtil.runDownloadApkActy(mActivity, true)
        }, onCancel = {
            try {
                loginDialog!!.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                loginDialog!!.getContenTextView().gravity = Gravity.LEFT
                loginDialog!!.setTitleText("")
                loginDialog!!.setContentText("正在登录...")
                loginDialog!!.showCancelButton(false)
                loginDialog!!.setCancelClickListener(null)
                if (token != null) mLoginPresenter.continueLogin(token) else loginDialog!!.dismiss()
            } catch (e: Exception) {
                // A null loginDialog makes the !! calls above throw, which lands here, so the
                // dialog is dismissed only if it exists, and the error is shown either way.
                if (loginDialog != null) {
                    loginDialog!!.dismiss()
                }
                AppUtil.showExceptionMsg(mActivity, e)
            }
        }).show(supportFragmentManager, "update")
    }

    /**
     * Called by the presenter when the login token carries a suggested update; the token is kept
     * so cancelling can finish the login.
     */
    override fun showSuggestUpdateVersion(token: AccessToken) {
        renderSuggestUpdate(token.Ver, token)
    }

    override fun showForceUpdateVersion(token: AccessToken) {
        renderForceUpdate(token.Ver)
    }

    /**
     * A first login on this device is handed to LoginByVerifyCodeActivity together with the
     * credentials and token; this activity is not finished.
     */
    override fun showFirstDevLoginView(ucode: String, pwd: String, token: AccessToken) {
        DialogUtil.hideDialog(loginDialog)
        startActivity(LoginByVerifyCodeActivity.newIntent(this, ucode, pwd, token))
    }

    override fun showLoginProcess(process: Int, total: Int) {
        // Integer percentage, which expects total above zero: 3 of 8 gives 300 / 8 = 37.
        renderLoginProgress(process * 100 / total)
    }

    private fun renderLoginProgress(progress: Int) {
        // Does nothing when no dialog exists or it has no progressHelper.
        loginDialog?.progressHelper?.setProgressText(progress)
    }

    override fun showLoginStart() {
        // Any earlier dialog is hidden before the field is replaced, so no stale dialog is left
        // showing.
        DialogUtil.hideDialog(loginDialog)
        loginDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        loginDialog!!.setTitleText("")
                .setContentText("正在登录...")
        loginDialog!!.setCancelable(false)
        loginDialog!!.setShowProgressStyle(true)
        loginDialog!!.show()
    }

    override fun showLoginSuccess() {
        DialogUtil.hideDialog(loginDialog)
        // finish() removes the login screen, so going back from home does not return to it.
        IntentUtil.runHomeActy(mActivity)
        finish()
    }

    override fun showLoginFailed(e: Throwable) {
        renderLoginFaield(e.message)
    }

    private fun renderLoginFaield(msg: String?) {
        // A dialog that is still live is re-typed to an error in place; a null or dismissed one is
        // replaced. Both end up cancelable with the service number appended to the message.
        if (loginDialog == null || loginDialog!!.isDissmissed) {
            loginDialog = SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE)
            loginDialog!!.setCancelable(true)
            loginDialog!!.setCanceledOnTouchOutside(true)
        } else {
            loginDialog!!.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            loginDialog!!.setCancelable(true)
            loginDialog!!.setCanceledOnTouchOutside(true)
        }
        loginDialog!!.setTitleText("")
                .setContentText("$msg。请检查网络或联系客服${App.instance().pfConfigs.appServiceTel}")
        loginDialog!!.show()
    }

    private fun doLogin() {
        // Checks run in order of network, account format, then the tab-specific field; each
        // failure throws a UxException that onClick shows to the user.
        if (!isNetworkConnected()) {
            throw UxException("当前无网络连接，请检查你的网络！")
        }

        val ucode = getCurrentInputAccountString()
        if (!InputChecker.isValidAccount(ucode)) {
            throw UxException(InputChecker.getInValidAccountTipStr())
        }

        if (findViewById<TabLayout>(R.id.loginTab).selectedTabPosition == 1) {//selectedTabPosition==1 验证码登录
            // The SMS code is only checked for being non-empty, while the password is validated by
            // InputChecker.isValidPassword.
            val verifyCode = findViewById<ClearableEditText>(R.id.codeTypePwdInput).text?.trim()
            if (verifyCode.isNullOrEmpty()) {
                throw UxException("请输入短信验证码")
            }
            mLoginPresenter.startVerifyCodeLogin(ucode, verifyCode.toString())
        } else {
            val psd = findViewById<ClearableEditText>(R.id.accTypePwdInput).text?.trim().toString()
            if (!InputChecker.isValidPassword(psd)) {
                throw UxException(InputChecker.getInvalidPsdTipStr())
            }
            mLoginPresenter.startPasswordLogin(ucode, psd)
        }
    }

    private val onLongClickListener = object : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            // The long press is consumed even when SwitchEnv is off, so nothing else reacts to it.
            if (BuildConfig.SwitchEnv) {
                showEnvironmentSwitch()
            }
            return true
        }
    }

    override fun showEnvironmentSwitch() {
        // Sheet indices 0, 1 and 2 are passed straight through as environment types; choosing the
        // current environment does nothing.
        AlertBuilder.buildActionSheet(this, *arrayOf("开发版", "测试版", "正式版")) { dialog, which ->
            when (which) {
                0 -> {
                    if (AppDataCache.instance().appEnvType != 0) {//非当前环境
                        onEnvSwitch(0)
                    }
                }
                1 -> {
                    if (AppDataCache.instance().appEnvType != 1) {//非当前环境
                        onEnvSwitch(1)
                    }
                }
                2 -> {
                    if (AppDataCache.instance().appEnvType != 2) {//非当前环境
                        onEnvSwitch(2)
                    }
                }
            }
        }.show()
    }

    private fun onEnvSwitch(type: Int) {
        val env = AppEnv.newInstance(type)
        AppDataCache.instance().appEnv = env
        findViewById<AppCompatTextView>(R.id.loginTxtV).text = "登录" + env.desc

        // Cached API components are cleared so later calls are rebuilt for the new environment,
        // and the choice is saved so initUiValues restores it next launch.
        Contents.Components.clearApi()
        PBCache.setLastLoginAppEnv(type)
    }

    /**
     * Beyond the TabLayout callback, it exposes a position overload that initUiValues calls
     * directly.
     */
    private val onTabChangedListener = object : LiteOnTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab falls back to the value of orDefault() for the position.
            onTabSelected(tab?.position.orDefault())
        }

        fun onTabSelected(position: Int) {
            try {
                // Only position 1 shows the code group; every other position shows the account
                // group.
                if (position == 1) {//验证码登录
                    findViewById<LinearLayout>(R.id.accTypeRootGrp).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.codeTypeRootGrp).visibility = View.VISIBLE
                } else {//账号登录
                    findViewById<LinearLayout>(R.id.accTypeRootGrp).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.codeTypeRootGrp).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.showExceptionMsg(this@LoginByTypeActivity)
            }
        }
    }
}
