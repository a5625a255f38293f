/*
 * First step of invite-code registration: it holds the name and invite-code fields and a
 * privacy-consent checkbox, which the host reads through the public getters. While the privacy
 * link loads, the host's navMore view is hidden and a loading state is shown. The checkbox appears
 * only if a non-empty link arrives, and navMore is shown again whether the load succeeds or fails.
 */
package ucux.app.v4.activitys.user.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import halo.common.android.widget.ClearableEditText;

import org.jetbrains.annotations.Nullable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ucux.app.R;
import ucux.core.ui.base.BaseFragment;
import ucux.core.ui.base.UXMultiStateView;
import ucux.frame.api.base.ApiSubscriber;
import ucux.mdl.common.CommonSupport;

public class RegisterByInviteCodeFragment extends BaseFragment {
    ClearableEditText mNameEt;
    ClearableEditText mCodeEt;
    private CheckBox privacyCheck;
    private UXMultiStateView multiStateView;
    /**
     * Stays false unless a non-empty link arrives; onSetupPrivacyLink reads it to choose
     * visibility.
     */
    private boolean isEnablePrivacyCheck = false;

    public static RegisterByInviteCodeFragment newInstance() {
        return new RegisterByInviteCodeFragment();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_by_invite_code, container, false);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        mCodeEt = contentView.findViewById(R.id.et_invite_code);
        mNameEt = contentView.findViewById(R.id.et_name);
        privacyCheck = contentView.findViewById(R.id.private_check);
        multiStateView = contentView.findViewById(R.id.multiStateView);
        setupPrivacyCheck();
    }

    /**
     * Looks up the view in the host activity, doing nothing when detached or when the layout has
     * no navMore.
     */
    private void setNavMoreVisibility(int visibility) {
        Activity activity = getActivity();
        if (activity == null) return;

        View nev = activity.findViewById(R.id.navMore);
        if (nev != null) {
            nev.setVisibility(visibility);
        }
    }

    private void setupPrivacyCheck() {
        // @+id/navMore
        setNavMoreVisibility(View.GONE);

        // onNext enables the checkbox only for a non-empty link. onError forces it off and passes
        // null, so the checkbox is hidden and navMore returns on both paths.
        CommonSupport.getBiz().createPrivacyLinkEnsureTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        multiStateView.showMultiStateLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        multiStateView.hideMultiState();
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        super.onError(e);

                        isEnablePrivacyCheck = false;
                        onSetupPrivacyLink(null);
                        multiStateView.hideMultiState();
                    }

                    @Override
                    public void onNext(String link) {
                        super.onNext(link);
                        isEnablePrivacyCheck = !TextUtils.isEmpty(link);
                        onSetupPrivacyLink(link);
                    }
                });
    }

    /**
     * Callers must set isEnablePrivacyCheck first; link is passed on only when enabled.
     */
    private void onSetupPrivacyLink(String link) {
        if (isEnablePrivacyCheck) {
            privacyCheck.setVisibility(View.VISIBLE);
            CommonSupport.getBiz().setupPrivacyView(privacyCheck, link);
        } else {
            privacyCheck.setVisibility(View.GONE);
        }

        setNavMoreVisibility(View.VISIBLE);
    }

    public String getNameString() {
        return mNameEt.getText().toString();
    }

    public String getCodeString() {
        return mCodeEt.getText().toString();
    }

    /**
     * Returns the box's checked state even when it is hidden because no link came.
     */
    public boolean isPrivacyChecked() {
        return privacyCheck.isChecked();
    }
}
