package halo.android.integration.alipay;

/**
 * 支付宝H5支付拦截的结果.
 */
public interface AliH5PayCallback {

    /** 不是支付宝H5支付地址,由调用方继续加载. */
    void onNotAliH5PayResult(String url);

    void onPayResult(AliH5PayResult result);
}
