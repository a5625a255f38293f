/*
 * Static WebView helpers. One wipes the cache, form data and webview databases; the other runs a
 * page function by building a js call string.
 */
package ucux.app.managers.uri;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Browser-related business logic.
 */
public class UriBsHelper {

    /** Clears the web cache. */
    public static void clearWebViewCache(Activity activity, WebView webView) {
        webView.clearCache(true);
        webView.clearFormData();
        activity.deleteDatabase("webview.db");
        activity.deleteDatabase("webviewCache.db");
    }

    /** Calls the page's js function fn(value); value is passed as a js expression. */
    public static void jsCallBack(WebView webView, String fn, String value) {
        // value is inserted as is, so a string argument must arrive already quoted; fn cb with
        // value '1' runs cb('1').
        webView.evaluateJavascript(fn + "(" + value + ")", null);
    }
}
