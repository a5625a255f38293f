package andmy.integration.wx;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信H5支付:支付地址须带上商户域名作为Referer加载(在主线程调用),支付页再跳转weixin://交给微信.
 */
public class WxPay {

    private static final String H5_PAY_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    private static final String H5_PAY_SCHEMA = "weixin://";

    /** 在WebView中加载url;微信H5支付地址附带Referer. */
    public static void h5PayUrlIntercept(String url, String referer, WebView view) {
        if (url.startsWith(H5_PAY_URL)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        } else {
            view.loadUrl(url);
        }
    }

    /** 是否是交给微信处理的支付链接. */
    public static boolean isH5PaySchema(String url) {
        return url != null && url.toLowerCase().startsWith(H5_PAY_SCHEMA);
    }
}
