/*
 * Hosts a single fragment whose class name and arguments arrive as intent extras. The newIntent
 * overloads resolve the fragment class through TabUtil, from an action type or a tab model, and
 * pack its name plus an optional argument bundle. onCreate instantiates the fragment only when the
 * container is empty, so a fragment the system restored is kept as it is. A skin change reapplies
 * the themed status bar colour.
 */
package ucux.app.v4.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import ucux.app.R;
import ucux.app.v4.activitys.home.tab.TabUtil;
import ucux.entity.base.TabApiModel;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;

/**
 * App原生的TAB页面的容器
 */
public class NativeTabActivity extends BaseActivityWithSkin {

    private static final String EXTRA_FRAGMENT_NAME = "extra_fragment_name";
    private static final String EXTRA_FRAGMENT_ARGS = "extra_fragment_args";

    /**
     * Passes no arguments, so the fragment starts with a null argument bundle.
     */
    public static Intent newIntent(Context ctx, int actType) {
        String clazzName = TabUtil.getTabFragClassByActType(actType).getName();
        return newIntent(ctx, clazzName, null);
    }

    /**
     * Both the fragment class and its arguments are derived from the tab model by TabUtil.
     */
    public static Intent newIntent(Context ctx, TabApiModel tab) {
        String clazzName = TabUtil.getTabFragClassByActType(tab.getActType()).getName();
        Bundle args = TabUtil.getTabFragArgsByTabModel(tab);
        return newIntent(ctx, clazzName, args);
    }

    public static Intent newIntent(Context ctx, @NonNull String fragmentName, @Nullable Bundle args) {
        Intent intent = new Intent(ctx, NativeTabActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName);
        // When args is null the extra is absent, so getBundleExtra returns null in onCreate and
        // the fragment is created without arguments.
        if (null != args) intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_tab);
        applyThemeColorStatusBar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment; without this
        // check a new instance would replace it and lose its state.
        if (null == fragmentManager.findFragmentById(R.id.fragment_container)) {
            String clazzName = getIntent().getStringExtra(EXTRA_FRAGMENT_NAME);
            // A missing or empty class name shows an error message and leaves the container empty,
            // but the activity stays open.
            if (TextUtils.isEmpty(clazzName)) {
                AppUtil.showExceptionMsg(this, "Tab 配置错误");
                return;
            }
            // Fragment.instantiate creates the class by name through reflection, so the class
            // needs a public no-argument constructor, or instantiation throws.
            Fragment fragment = Fragment
                    .instantiate(this, clazzName, getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onSkinChanged() {
        // Recolours the status bar so it follows the newly applied skin.
        applyThemeColorStatusBar();
    }
}
