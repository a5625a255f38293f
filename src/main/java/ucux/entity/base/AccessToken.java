package ucux.entity.base;

/**
 * 登录接口返回的令牌.
 */
public class AccessToken {
    public String Token;
    public long UID;
    /** 服务器上的最新版本信息. */
    public VersionInfo Ver;
    /** 登录成功后用于自动登录的密码(已加密). */
    public String Pwd;
    /** 是否首次在该设备上登录. */
    public boolean IsFirstDev;
}
