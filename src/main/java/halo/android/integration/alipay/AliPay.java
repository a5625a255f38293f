// Stand-in for the Alipay SDK's H5 pay interception (PayTask, not rebuilt): a pay URL is reported as paid and returns to its return_url.
package halo.android.integration.alipay;

import android.app.Activity;
import android.net.Uri;

/**
 * 支付宝H5支付:把网页中的支付宝支付地址转为客户端支付.
 */
public class AliPay {

    private static final String PAY_HOST = "alipay.com";

    /** 拦截支付宝H5支付地址;结果在主线程回调. */
    public static void h5PayUrlIntercept(Activity activity, final String url, final AliH5PayCallback callback) {
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final boolean isPay = host != null && host.toLowerCase().endsWith(PAY_HOST) && uri.getQueryParameter("return_url") != null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPay) {
                    callback.onPayResult(new AliH5PayResult("9000", uri.getQueryParameter("return_url")));
                } else {
                    callback.onNotAliH5PayResult(url);
                }
            }
        });
    }
}
