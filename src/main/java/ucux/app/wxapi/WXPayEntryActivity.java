/*
 * Behaves exactly like WXEntryActivity: the inherited Wx entry screen gets its app ID from the
 * LibApp singleton's platform configuration, and onCreate only defers to the base class.
 */
package ucux.app.wxapi;

import andmy.integration.wx.BaseWxEntryActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import ucux.lib.LibApp;

public class WXPayEntryActivity extends BaseWxEntryActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getWxAppID() {
        return LibApp.Companion.instance().getPfConfigs().getWxAppId();
    }
}
