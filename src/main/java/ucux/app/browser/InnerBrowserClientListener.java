package ucux.app.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 浏览器页面加载及应用内链接的回调.
 */
public interface InnerBrowserClientListener {

    /** 解析应用内链接(schema地址). */
    void resolveJsMethod(WebView webView, String schemeUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onBrowserLoadFinished();

    void onPageFinished(WebView view, String url);

    /** 设置"更多"菜单的类型. */
    void setMoreMenuType(String type);
}
