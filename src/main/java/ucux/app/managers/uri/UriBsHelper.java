package ucux.app.managers.uri;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 浏览器相关的业务处理.
 */
public class UriBsHelper {

    /** 清除网页缓存. */
    public static void clearWebViewCache(Activity activity, WebView webView) {
        webView.clearCache(true);
        webView.clearFormData();
        activity.deleteDatabase("webview.db");
        activity.deleteDatabase("webviewCache.db");
    }

    /** 调用页面的js方法:fn(value),value按js表达式传入. */
    public static void jsCallBack(WebView webView, String fn, String value) {
        webView.evaluateJavascript(fn + "(" + value + ")", null);
    }
}
