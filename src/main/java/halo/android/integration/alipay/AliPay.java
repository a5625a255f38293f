// Stand-in for the Alipay SDK's H5 pay interception (PayTask, not rebuilt): a pay URL is answered unpaid ("6001", the user
// left without paying, no page to return to); only a test's call to setPaid(true) makes it paid ("9000", back to its return_url).
package halo.android.integration.alipay;

import android.app.Activity;
import android.net.Uri;

/**
 * Alipay H5 pay: turns an Alipay pay url in a web page into an in-app payment.
 */
public class AliPay {

    private static final String PAY_HOST = "alipay.com";
    private static boolean paid;

    /** Called by tests only: whether the stand-in answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Intercepts Alipay H5 pay urls; the result is delivered on the main thread. */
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
