/*
 * Plain data holder with public, capitalized fields for the app's identity, the user and tokens,
 * the environment and version, and device details; it has no behavior of its own.
 */
package ucux.app.browser.model;

import ucux.frame.api.bean.DeviceApiModel;

/**
 * App info a web page gets through getappinfo.
 */
public class WebViewParams {
    public String AppID;
    public String AppCloudID;
    public String AppName;
    public String AppEName;
    public String AccessToken;
    public String Token;
    public String UserID;
    public String UserCode;
    public String UserName;
    public String AppEnv;
    public String CurAppVer;
    public int DevType;
    public DeviceApiModel Device;
    public boolean OnlyCellular;
}
