package ucux.app.browser;

import android.webkit.WebView;

/**
 * 浏览器动作(webview?action=)中需要界面处理的部分.
 */
public interface InnerBrowserActionListener {

    void setBrowserTitle(String title);

    void setMoreMenuType(String type);

    void doShareMenuAction(WebView webView);

    void setHeaderVisible(boolean isVisible);

    /** "0"-显示返回按钮;"1"-隐藏返回按钮. */
    void setBackBtnForceFlag(String flag);
}
