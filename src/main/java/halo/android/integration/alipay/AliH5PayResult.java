package halo.android.integration.alipay;

/**
 * 支付宝H5支付结果:resultCode为"9000"表示成功,returnUrl为支付后要跳转的页面.
 */
public class AliH5PayResult {
    private final String resultCode;
    private final String returnUrl;

    public AliH5PayResult(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
