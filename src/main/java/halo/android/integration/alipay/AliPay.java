// Stand-in for the Alipay SDK's H5 pay interception (PayTask, not rebuilt): a pay URL is answered unpaid ("6001", the user
// left without paying, no page to return to); only a test's call to setPaid(true) makes it paid ("9000", back to its return_url).
package halo.android.integration.alipay;

import android.app.Activity;
import android.net.Uri;

/**
 * 支付宝H5支付:把网页中的支付宝支付地址转为客户端支付.
 */
public class AliPay {

    private static final String PAY_HOST = "alipay.com";
    private static boolean paid;

    /** Called by tests only: whether the stand-in answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** 拦截支付宝H5支付地址;结果在主线程回调. */
    public static void h5PayUrlIntercept(Activity activity, final String url, final AliH5PayCallback callback) {
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final boolean isPay = host != null && host.toLowerCase().endsWith(PAY_HOST) && uri.getQueryParameter("return_url") != null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPay) {
                    callback.onPayResult(paid ? new AliH5PayResult("9000", uri.getQueryParameter("return_url")) : new AliH5PayResult("6001", null));
                } else {
                    callback.onNotAliH5PayResult(url);
                }
            }
        });
    }
}
