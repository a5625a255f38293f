package halo.android.integration.alipay;

/**
 * Result of intercepting an Alipay H5 payment.
 */
public interface AliH5PayCallback {

    /** Not an Alipay H5 pay url; the caller keeps loading it. */
    void onNotAliH5PayResult(String url);

    void onPayResult(AliH5PayResult result);
}
