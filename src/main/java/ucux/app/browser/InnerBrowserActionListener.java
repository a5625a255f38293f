/*
 * Lets the browser action handler change the hosting screen: its title, more-menu type, sharing,
 * header visibility and back-button flag.
 */
package ucux.app.browser;

import android.webkit.WebView;

/**
 * The part of browser actions (webview?action=) the screen must handle.
 */
public interface InnerBrowserActionListener {

    void setBrowserTitle(String title);

    void setMoreMenuType(String type);

    void doShareMenuAction(WebView webView);

    void setHeaderVisible(boolean isVisible);

    /** "0" shows the back button; "1" hides it. */
    void setBackBtnForceFlag(String flag);
}
