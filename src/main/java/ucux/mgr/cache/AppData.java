/*
 * Login session record serialized to JSON; the environment is kept only as appEnvType and rebuilt
 * on demand. getAppEnv lazily creates the AppEnv from appEnvType, and setAppEnvType drops the
 * cached one so the next read rebuilds it. setAppEnv stores both together. getDbName derives a
 * database file name per environment and per user from that environment and uid.
 */
package ucux.mgr.cache;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import ucux.entity.base.AccessToken;
import ucux.entity.base.VersionInfo;
import ucux.lib.envir.AppEnv;

/**
 * Session data saved locally after login (as JSON; only the environment's type is saved).
 */
public class AppData {
    private long uid;
    private String token;
    private AccessToken accessToken;
    private VersionInfo ver;
    private String userCode;
    private String psd;
    private Date lastLoginDate;
    /**
     * A new instance starts with type 2 until a setter changes it.
     */
    private int appEnvType = 2;
    private AppEnv appEnv;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public AccessToken getAccessToken() { return accessToken; }
    public void setAccessToken(AccessToken accessToken) { this.accessToken = accessToken; }
    public VersionInfo getVer() { return ver; }
    public void setVer(VersionInfo ver) { this.ver = ver; }
    public String getUserCode() { return userCode; }
    public void setUserCode(String userCode) { this.userCode = userCode; }
    public String getPsd() { return psd; }
    public void setPsd(String psd) { this.psd = psd; }
    public Date getLastLoginDate() { return lastLoginDate; }
    public void setLastLoginDate(Date lastLoginDate) { this.lastLoginDate = lastLoginDate; }

    public int getAppEnvType() { return appEnvType; }

    public void setAppEnvType(int appEnvType) {
        this.appEnvType = appEnvType;
        // Clearing the cache keeps appEnv from disagreeing with the new type.
        this.appEnv = null;
    }

    /**
     * Left out of the JSON, so only appEnvType is written.
     */
    @JSONField(serialize = false)
    public AppEnv getAppEnv() {
        if (appEnv == null) appEnv = AppEnv.newInstance(appEnvType);
        return appEnv;
    }

    /**
     * JSON never sets appEnv directly; it comes back through appEnvType.
     */
    @JSONField(deserialize = false)
    public void setAppEnv(AppEnv appEnv) {
        this.appEnv = appEnv;
        // appEnv must not be null, since its type is read here.
        this.appEnvType = appEnv.getType();
    }

    /** One database per environment and user; empty when logged out. */
    @JSONField(serialize = false)
    public String getDbName() {
        // With prefix P and uid 42 the name is P42.db; a uid of 0 or less gives an empty string.
        return uid > 0 ? getAppEnv().getDbNamePrefix() + uid + ".db" : "";
    }
}
