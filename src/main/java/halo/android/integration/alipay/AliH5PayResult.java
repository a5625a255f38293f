package halo.android.integration.alipay;

/**
 * Alipay H5 pay result: resultCode "9000" means success; returnUrl is the page to open after paying.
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
