/*
 * Turns in-page command URIs into browser actions: only URIs whose host is "webview" are handled,
 * and their "action" query value picks one branch. Each branch either acts directly on the WebView
 * or the hosting Activity, or forwards a value to the optional listener. genAction builds URIs in
 * the same shape that run parses. Create the helper once with the activity and listener, then call
 * run for each intercepted URI. Action names match case-insensitively, and unknown or missing
 * actions do nothing.
 */
package ucux.app.browser;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import halo.common.android.util.Util_deviceKt;
import halo.common.util.Util_stringKt;

import ucux.app.managers.uri.UriBsHelper;
import ucux.core.content.CoreIntent;
import ucux.frame.biz.CommonBiz;
import ucux.frame.util.AppUtil;
import ucux.lib.config.JsConfig;

public class InnerBrowserActionHelper {

    public static final String ACTION_HEADER_VISIBILITY = "header";
    public static final String ACTION_BACK_BTN = "backbtn";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_BACK = "back";
    public static final String ACTION_AHEAD = "ahead";
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_COPY_LINK = "copylink";
    public static final String ACTION_CLEAR_CACHE = "clearcache";
    public static final String ACTION_SET_TITLE = "setTitle";
    public static final String ACTION_SET_MENU = "setMenu";
    public static final String ACTION_FORWARD = "forward";
    public static final String ACTION_OPEN_SYS_WEB_BROWSER = "sysBrowser";

    public static final String MENU_REFRESH = "刷新";
    public static final String MENU_FORWORD = "转发/分享";
    public static final String MENU_AHEAD = "前进";
    public static final String MENU_BACK = "后退";
    public static final String MENU_COPY = "复制";
    public static final String MENU_SYS_BROWSER = "浏览器打开";
    public static final String MENU_CLEAR_CACHE = "清除缓存";

    /**
     * Appends the host and query to JsConfig.SCHEMA, giving the shape that run expects; for
     * example, genAction(ACTION_CLOSE) ends in webview?action=close.
     */
    public static String genAction(String action) {
        return JsConfig.SCHEMA + "webview?action=" + action;
    }

    Activity mActivity;
    /**
     * May be null; every listener call in run is guarded, so actions that use only the activity or
     * WebView still work without it.
     */
    InnerBrowserActionListener mCallBack;

    public InnerBrowserActionHelper(Activity activity, InnerBrowserActionListener callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /**
     * The uri must be non-null because getHost is called on it directly. The webView passed in is
     * the one navigated, reloaded or read for its current URL.
     */
    public void run(final Uri uri, WebView webView) {
        String hostKey = uri.getHost();

        // 只处理host为webview的地址
        if (Util_stringKt.isNullOrEmpty(hostKey) || !"webview".equalsIgnoreCase(hostKey)) {
            return;
        }

        // With no action parameter the key is null; equalsIgnoreCase on a constant then returns
        // false for every branch, so nothing happens.
        String key = uri.getQueryParameter("action");
        if (ACTION_CLOSE.equalsIgnoreCase(key)) {
            mActivity.finish();

        } else if (ACTION_BACK.equalsIgnoreCase(key)) {
            // The canGoBack and canGoForward checks make back and ahead do nothing at either end
            // of the history.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (ACTION_AHEAD.equalsIgnoreCase(key)) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (ACTION_REFRESH.equalsIgnoreCase(key)) {
            webView.reload();
        } else if (ACTION_COPY_LINK.equalsIgnoreCase(key)) {
            Util_deviceKt.copyToClipboard(mActivity, webView.getUrl());
            AppUtil.showToast(mActivity, "已复制.");
        } else if (ACTION_CLEAR_CACHE.equalsIgnoreCase(key)) {
            UriBsHelper.clearWebViewCache(mActivity, webView);
            AppUtil.showToast(mActivity, "已清除.");
        } else if (ACTION_SET_TITLE.equalsIgnoreCase(key)) {
            // A missing title parameter passes null to the listener unchanged.
            String title = uri.getQueryParameter("title");
            if (mCallBack != null) {
                mCallBack.setBrowserTitle(title);
            }

        } else if (ACTION_SET_MENU.equalsIgnoreCase(key)) {
            String levelKey = "Level";
            // The parameter name "Level" is matched case-sensitively, unlike the action value. A
            // missing or empty level leaves the menu type as it was.
            String type = uri.getQueryParameter(levelKey);

            if (!Util_stringKt.isNullOrEmpty(type)) {

                if (mCallBack != null) {
                    mCallBack.setMoreMenuType(type);
                }
            }
        } else if (ACTION_FORWARD.equalsIgnoreCase(key)) {
            if (mCallBack != null) {
                mCallBack.doShareMenuAction(webView);
            }
        } else if (ACTION_OPEN_SYS_WEB_BROWSER.equalsIgnoreCase(key)) {

            // The current page URL is rewritten by CommonBiz before it is handed to the system
            // browser.
            String fixedUrl = CommonBiz.INSTANCE.wrapAppEnNameParamForOutletUrl(webView.getUrl());
            CoreIntent.startIntentForUrlBySystemBrowser(mActivity, fixedUrl);

        } else if (ACTION_HEADER_VISIBILITY.equalsIgnoreCase(key)) {

            String visKey = "hide";
            String hide = uri.getQueryParameter(visKey);

            if (mCallBack != null) {
                // The header stays visible unless hide is exactly "1"; for example, hide=0,
                // hide=true or no hide parameter all give true.
                boolean isVisible = Util_stringKt.isNullOrEmpty(hide) || !"1".equals(hide);
                mCallBack.setHeaderVisible(isVisible);
            }
        } else if (ACTION_BACK_BTN.equalsIgnoreCase(key)) {
            String visKey = "hide";
            String hide = uri.getQueryParameter(visKey);
            String newFlag;

            // Normalises the flag to "1" or "0": hide=1 gives "1", while hide=0, hide=yes or a
            // missing hide all give "0".
            if (TextUtils.isEmpty(hide)) {
                newFlag = "0";//显示
            } else if ("1".equalsIgnoreCase(hide) || "0".equalsIgnoreCase(hide)) {
                newFlag = hide;
            } else {
                newFlag = "0";//显示
            }

            if (mCallBack != null) {
                mCallBack.setBackBtnForceFlag(newFlag);
            }
        }
    }

}
