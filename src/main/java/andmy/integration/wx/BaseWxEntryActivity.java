// Stand-in for the WeChat OpenSDK entry (IWXAPIEventHandler, not rebuilt): reads the response extras WeChat sends and hands them on.
package andmy.integration.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.simple.eventbus.EventBus;

/**
 * WeChat callback screen (login, share, pay results): passes the result on via EventBus (tag {@link #TAG_WX_RESP}), then closes.
 */
public abstract class BaseWxEntryActivity extends Activity {

    public static final String TAG_WX_RESP = "TAG_WX_RESP";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    /** WeChat's result; errCode 0 means success. */
    public static class WxResp {
        public final String appId;
        public final int errCode;
        public final String errStr;

        public WxResp(String appId, int errCode, String errStr) {
            this.appId = appId;
            this.errCode = errCode;
            this.errStr = errStr;
        }
    }

    protected abstract String getWxAppID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WxResp resp = new WxResp(getWxAppID(), intent.getIntExtra(EXTRA_ERR_CODE, -1),
                intent.getStringExtra(EXTRA_ERR_STR));
        EventBus.getDefault().post(resp, TAG_WX_RESP);
        finish();
    }
}
