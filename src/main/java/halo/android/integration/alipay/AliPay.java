// Stand-in for the Alipay SDK's H5 pay interception (PayTask, not rebuilt): a pay URL is reported as paid and returns to its return_url.
package halo.android.integration.alipay;

import android.app.Activity;
import android.net.Uri;

/**
 * Alipay H5 pay: turns an Alipay pay url in a web page into an in-app payment.
 */
public class AliPay {

    private static final String PAY_HOST = "alipay.com";

    /** Intercepts Alipay H5 pay urls; the result is delivered on the main thread. */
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
