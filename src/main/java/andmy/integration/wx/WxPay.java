package andmy.integration.wx;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat H5 pay: the pay url must be loaded with the merchant domain as Referer (on the main thread); the pay page then jumps to weixin:// for WeChat.
 */
public class WxPay {

    private static final String H5_PAY_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    private static final String H5_PAY_SCHEMA = "weixin://";

    /** Loads the url in the WebView; WeChat H5 pay urls get a Referer. */
    public static void h5PayUrlIntercept(String url, String referer, WebView view) {
        if (url.startsWith(H5_PAY_URL)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        } else {
            view.loadUrl(url);
        }
    }

    /** Whether this is a pay link handed to WeChat. */
    public static boolean isH5PaySchema(String url) {
        return url != null && url.toLowerCase().startsWith(H5_PAY_SCHEMA);
    }
}
