/*
 * Gives the inherited Wx entry screen its app ID, read from the platform configuration on the
 * LibApp singleton; onCreate adds nothing beyond the base class.
 */
package ucux.app.wxapi;

import andmy.integration.wx.BaseWxEntryActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import ucux.lib.LibApp;

public class WXEntryActivity extends BaseWxEntryActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getWxAppID() {
        return LibApp.Companion.instance().getPfConfigs().getWxAppId();
    }
}
