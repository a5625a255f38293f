/*
 * Runs the verification and submit step of invite-code registration, then offers a login. The
 * "extra_data" map from the arguments is shared state: initViews reads "uCode", onOkClick writes
 * "key" and "verifyCode" into it before passing it to SnsApi.registerUserByInitCodeAsync, and
 * runLogin reads "uPwd". Each code-request button asks the server for a code and then starts a
 * 60-second countdown in the process-wide MSCountDownTimerManager, under a key built from the
 * address; a MyCdtListener ties that countdown to the button. On success, the login code and
 * password are cached and the login screen is opened.
 */
package ucux.app.v4.activitys.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import halo.common.android.content.countdown.MSCountDownTimerListener;
import halo.common.android.content.countdown.MSCountDownTimerManager;
import halo.common.android.listener.LiteOnTabSelectedListener;
import halo.common.android.widget.ClearableEditText;
import halo.common.util.Util_stringKt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.app.R;
import ucux.app.managers.InputChecker;
import ucux.app.utils.IntentUtil;
import ucux.core.app.SubscriptionContainer;
import ucux.core.content.net.base.ApiScheduler;
import ucux.core.ui.base.BaseFragment;
import ucux.entity.relation.user.User;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.api.SnsApi;
import ucux.frame.api.UserApi;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.frame.util.AppUtil;
import ucux.mgr.cache.PBCache;

public class RegisterByInviteCodeCompleteInfoFragment extends BaseFragment implements View.OnClickListener {
    ClearableEditText mTelEt, mTelCodeEt, mEmailEt, mEmailCodeEt;
    Button mBtnTelCode, mBtnEmailCode;
    /**
     * The argument map, mutated in place; values written by one submit stay in it and are
     * overwritten by the next.
     */
    HashMap<String, String> mExtraParams;
    LinearLayout mTelView;
    LinearLayout mEmailView;
    TabLayout mTabLayout;

    private MyCdtListener mTelCdtListener;
    /**
     * Countdown key of the last phone request that succeeded; it is set only in onNext, so a
     * failed request leaves the previous key in place.
     */
    private String lastTelKey;
    private MyCdtListener mEmailCdtListener;
    private String lastEmailKey;

    /**
     * The bundle must carry a HashMap<String, String> under "extra_data", because initViews reads
     * "uCode" from it without a null check.
     */
    public static RegisterByInviteCodeCompleteInfoFragment newInstance(Bundle bundle) {
        RegisterByInviteCodeCompleteInfoFragment fragment = new RegisterByInviteCodeCompleteInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Unchecked cast: a map of any other type only fails later, when a value is read as a
            // String.
            mExtraParams = (HashMap<String, String>) getArguments().getSerializable("extra_data");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // The countdowns outlive this screen, so its buttons' listeners are detached from them.
        if (!Util_stringKt.isNullOrEmpty(lastTelKey)) {
            MSCountDownTimerManager.getInstance().removeListener(lastTelKey, mTelCdtListener);
        }
        if (!Util_stringKt.isNullOrEmpty(lastEmailKey)) {
            MSCountDownTimerManager.getInstance().removeListener(lastEmailKey, mEmailCdtListener);
        }
        super.onDestroy();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_complete_info_by_invite_code, container, false);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        mTelEt = contentView.findViewById(R.id.telEt);
        mTelCodeEt = contentView.findViewById(R.id.tecCodeEt);
        mEmailEt = contentView.findViewById(R.id.emailEt);
        mEmailCodeEt = contentView.findViewById(R.id.emailCodeEt);
        mBtnTelCode = contentView.findViewById(R.id.btn_tel_code);
        mBtnTelCode.setOnClickListener(this);
        mBtnEmailCode = contentView.findViewById(R.id.btn_email_code);
        mBtnEmailCode.setOnClickListener(this);

        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);

        mTelView = contentView.findViewById(R.id.cpt_tel);
        mEmailView = contentView.findViewById(R.id.cpt_email);

        mTabLayout = contentView.findViewById(R.id.tab_type);

        // A phone-number uCode hides the tabs, skip and tip and prefills the phone, so only phone
        // verification is offered; no tabs are added on that path, so the selected position stays
        // -1.
        String code = mExtraParams.get("uCode");
        if (InputChecker.isValidTelNumber(code)) {
            contentView.findViewById(R.id.tv_skip).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_tip).setVisibility(View.GONE);

            mTabLayout.setVisibility(View.GONE);
            mTelEt.setText(code);
            mTelEt.setSelection(code.length());
        } else {
            contentView.findViewById(R.id.tv_skip).setOnClickListener(this);

            // Only the "tel" tag is tested in the listener, so any other tag shows the email
            // panel.
            mTabLayout.addTab(mTabLayout.newTab().setText("手机号验证").setTag("tel"));
            mTabLayout.addTab(mTabLayout.newTab().setText("邮箱验证").setTag("emal"));
            mTabLayout.setOnTabSelectedListener(new LiteOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if ("tel".equals(tab.getTag())) {
                        mEmailView.setVisibility(View.GONE);
                        mTelView.setVisibility(View.VISIBLE);

                    } else {
                        mEmailView.setVisibility(View.VISIBLE);
                        mTelView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // The encoding and hashing exceptions declared by onOkClick and getTelCode end here and
        // are shown as a message.
        try {
            if (view.getId() == R.id.tv_skip) {
                onOkClick(false);

            } else if (view.getId() == R.id.btn_ok) {
                onOkClick(true);

            } else if (view.getId() == R.id.btn_tel_code) {
                getTelCode();

            } else if (view.getId() == R.id.btn_email_code) {
                getEmailCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(getActivity(), e);
        }
    }

    /**
     * With isComplete false (skip), key and verifyCode go out as empty strings with no validation.
     * With true, position 0 or -1 uses the phone fields; for example, -1 arises on the
     * prefilled-phone path with no tabs, and position 1 uses email.
     */
    private void onOkClick(boolean isComplete) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String key = "";
        String verifyCode = "";

        int type = mTabLayout.getSelectedTabPosition();
        if (isComplete) {
            if (type == 0 || type == -1) {
                key = mTelEt.getText().toString();
                if (!InputChecker.isValidTelNumber(key)) {
                    AppUtil.showToast(getActivity(), "请输入合法的手机号。");
                    return;
                }
                verifyCode = mTelCodeEt.getText().toString();
            } else {
                key = mEmailEt.getText().toString();
                if (!InputChecker.isValidEmail(key)) {
                    AppUtil.showToast(getActivity(), "请输入合法的邮箱地址。");
                    return;
                }
                verifyCode = mEmailCodeEt.getText().toString();
            }

            // The address is checked before the code, so an invalid address is reported even when
            // the code is also empty.
            if (Util_stringKt.isNullOrEmpty(verifyCode)) {
                AppUtil.showToast(getActivity(), "请输入验证码。");
                return;
            }
        }

        // Registration is sent with the whole argument map plus these two entries.
        mExtraParams.put("key", key);
        mExtraParams.put("verifyCode", verifyCode);

        Subscription subscription = SnsApi.registerUserByInitCodeAsync(mExtraParams)
                .compose(new ApiScheduler<User>())
                .subscribe(new Subscriber<User>() {
                    SweetAlertDialog dialog;

                    // onStart runs before the request, so the loading dialog exists for onError
                    // and onNext to turn into an error or success state.
                    @Override
                    public void onStart() {
                        super.onStart();

                        dialog = AppUtil.showLoading(getActivity(), "正在处理，请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.toError(dialog, e);
                    }

                    @Override
                    public void onNext(User user) {
                        AppUtil.toSuccess(dialog, "恭喜你，注册成功。",
                                "立即登录", false, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        dialog.dismiss();
                                        runLogin(user);
                                    }
                                });
                    }
                });

        // Tracked only when the host is a SubscriptionContainer; otherwise nothing here
        // unsubscribes it.
        if (getActivity() instanceof SubscriptionContainer) {
            ((SubscriptionContainer) getActivity()).addSubscription(subscription);
        }
    }

    /**
     * One listener per button is created lazily and reused. It is detached from the previous
     * address's countdown first, so an older countdown stops changing the button while the new
     * request is pending.
     */
    private void getEmailCode() {
        String email = mEmailEt.getText().toString();
        if (!InputChecker.isValidEmail(email)) {
            AppUtil.showToast(getActivity(), "请输入合法的邮箱地址。");
            return;
        }

        if (mEmailCdtListener == null) {
            mEmailCdtListener = new MyCdtListener(mBtnEmailCode);
        }

        if (!Util_stringKt.isNullOrEmpty(lastEmailKey)) {
            MSCountDownTimerManager.getInstance().removeListener(lastEmailKey, mEmailCdtListener);
        }

        // Keying by address gives each email its own countdown; asking again for the same address
        // reuses that key in the manager.
        final String cdtKey = "rbccif_email_" + email;

        Subscription subscription = UserApi.getEmailVerifyCodeAsync(0, email, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        AppUtil.showExceptionMsg(getActivity(), e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);

                        AppUtil.showToast(getActivity(), "已发送请求");

                        // The key is recorded only after the server accepts, so onDestroy detaches
                        // from the countdown that is actually running.
                        lastEmailKey = cdtKey;
                        startTimer(mBtnEmailCode, cdtKey, false, mEmailCdtListener);
                    }
                });
        // Here tracking depends on BaseActivityWithSkin, not SubscriptionContainer as in
        // onOkClick.
        if (getActivity() instanceof BaseActivityWithSkin) {
            ((BaseActivityWithSkin) getActivity()).addSubscription(subscription);
        }

    }

    /**
     * Same flow as getEmailCode, for the phone field, with the "rbccif_tel_" prefix and
     * lastTelKey.
     */
    private void getTelCode() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String tel = mTelEt.getText().toString();
        if (!InputChecker.isValidTelNumber(tel)) {
            AppUtil.showToast(getActivity(), "请输入合法的手机号。");
            return;
        }

        if (mTelCdtListener == null) {
            mTelCdtListener = new MyCdtListener(mBtnTelCode);
        }

        if (!Util_stringKt.isNullOrEmpty(lastTelKey)) {
            MSCountDownTimerManager.getInstance().removeListener(lastTelKey, mTelCdtListener);
        }

        final String cdtKey = "rbccif_tel_" + tel;

        Subscription subscription = UserApi.getVerifyCodeAsync(0, tel, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        AppUtil.showExceptionMsg(getActivity(), e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);

                        AppUtil.showToast(getActivity(), "已发送请求");

                        lastTelKey = cdtKey;
                        startTimer(mBtnTelCode, cdtKey, false, mTelCdtListener);
                    }
                });
        if (getActivity() instanceof BaseActivityWithSkin) {
            ((BaseActivityWithSkin) getActivity()).addSubscription(subscription);
        }
    }

    /**
     * The cached login code is the user's phone, or their code when the phone is null or empty.
     * The password is the "uPwd" entry, or "" when absent.
     */
    public void runLogin(User user) {
        PBCache.setLastLoginUserCode(Util_stringKt.isNullOrEmpty(user.getTel())
                ? user.getCode() : user.getTel());

        Object pwd = mExtraParams.get("uPwd");
        PBCache.setLastLoginPsd(pwd != null ? pwd.toString() : "");

        // NEW_TASK together with CLEAR_TOP opens the login activity and clears any activities
        // above an existing instance of it.
        IntentUtil.runLoginActy(getActivity(),
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Counts 60 000 ms in 1 000 ms steps. A null result from start leaves no countdown, so the
     * button is re-enabled at once with "重新获取". Otherwise it stays disabled until the listener's
     * finish callback.
     */
    private void startTimer(Button button, String cdtKey, final boolean isHide, MSCountDownTimerListener listener) {
        if (MSCountDownTimerManager.getInstance()
                .start(60 * 1000L, 1000L, cdtKey, listener, isHide, true) == null) {
            button.setEnabled(true);
            button.setText("重新获取");
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * Bound to a single button; every callback only changes that button's enabled state and text.
     */
    private class MyCdtListener implements MSCountDownTimerListener {
        Button mButton;

        public MyCdtListener(Button button) {
            mButton = button;
        }

        @Override
        public void onMSCDTimerCreate() {
            mButton.setEnabled(false);
        }

        @Override
        public void onMSCDTimerTick(long millisUntilFinished, long finishTimes, long intervalInFuture) {
            mButton.setEnabled(false);
            // Seconds shown are millisUntilFinished / intervalInFuture with integer division. For
            // example, 45 999 / 1 000 shows "重新获取(45秒)".
            mButton.setText(String.format("重新获取(%d秒)", millisUntilFinished / intervalInFuture));
        }

        @Override
        public void onMSCDTimerFinish() {
            mButton.setText("重新获取");
            mButton.setEnabled(true);
        }

    }
}
