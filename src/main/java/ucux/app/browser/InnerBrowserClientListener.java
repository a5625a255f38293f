/*
 * Receives page start and finish, end of loading, in-app scheme links and menu-type changes from
 * the web view client, so that the hosting screen can react.
 */
package ucux.app.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks for page loading and in-app links in the browser.
 */
public interface InnerBrowserClientListener {

    /** Resolves an in-app link (schema url). */
    void resolveJsMethod(WebView webView, String schemeUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onBrowserLoadFinished();

    void onPageFinished(WebView view, String url);

    /** Sets the "more" menu type. */
    void setMoreMenuType(String type);
}
