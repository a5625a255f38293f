/*
 * Keeps one process-wide AppData snapshot (token, uid, environment, version info) for the last
 * logged-in user, loading it lazily from a per-user preference file and writing it back on
 * request. Nearly every accessor calls checkData first, which runs loadCache when the snapshot is
 * null, so appData is never null afterwards. A missing, unreadable or expired file yields a fresh
 * AppData built from the last login environment stored in PBCache. PBCache supplies the last login
 * uid that picks which file to read, and saveCache writes that uid back. The User record is cached
 * separately and refetched whenever its id stops matching the snapshot's uid.
 */
package ucux.mgr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.halo.integration.converter.FastJsonKt;

import halo.android.pig.content.OnPigSharedPreferenceUpgradeListener;
import halo.android.pig.content.PigSharedPreference;

import java.util.Date;

import org.json.JSONObject;

import ucux.biz.UserBiz;
import ucux.entity.base.AccessToken;
import ucux.entity.base.VersionInfo;
import ucux.entity.relation.user.User;
import ucux.lib.LibApp;
import ucux.lib.envir.AppEnv;

public class AppDataCache {
    public static final String TAG = "AppDataCache";
    /**
     * 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms; the product is computed in int, fits without
     * overflow, and then widens to long. A cache whose last login is older than this counts as
     * expired.
     */
    public static final long TOKEN_VALID_TIME_MIS = 5*24*60*60*1000;//有效时长，5天

    /**
     * Only stored and returned here; nothing in this class reads the flag.
     */
    private boolean isInitFromLogin = false;// 本次是否 从 登陆中 获取 用户信息
    private AppData appData;
    private User user;


    /**
     * Holder idiom: the JVM creates the instance on the first call to instance(), and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        static final AppDataCache instance = new AppDataCache();
    }

    public static AppDataCache instance() {
        return Holder.instance;
    }

    public boolean isInitFromLogin() {
        return isInitFromLogin;
    }

    public void setInitFromLogin(boolean initFromLogin) {
        isInitFromLogin = initFromLogin;
    }

    /**
     * For uid 42 the file is "user_cache_42" and, from getAppDataKey, the key inside it is
     * "app_data_42"; each user's file holds one JSON string.
     */
    public static String getFileName(long uid){
        return "user_cache_" + uid;
    }

    public static String getAppDataKey(long uid){
        return "app_data_"+uid;
    }

    /**
     * Dropping the snapshot makes the next accessor reload from disk through checkData; the stored
     * file is not erased.
     */
    public void logout(){
        appData = null;
    }

    private static final String FIX_TAG = "AppDataEnvType";

    /**
     * Opens the user's file with an upgrade listener, so the appEnvType repair works on the raw
     * preferences before the JSON is read here; returns an empty string when the key is absent.
     */
    public String getAppDataJson(Context context, final long uid){
        String fileName = getFileName(uid);
        String keyName = getAppDataKey(uid);

        // 文件版本升级时修复旧的appEnvType字段
        PigSharedPreference preferences = PigSharedPreference.getPigSharedPreference(context,
                fileName, Context.MODE_PRIVATE, new OnPigSharedPreferenceUpgradeListener() {
                    @Override
                    public void onPigSharedPreferenceUpgrade(@NonNull SharedPreferences preferences, long oldVersion, long newVersion) {
                        fixAppDataEnvTypeField(preferences, oldVersion, newVersion, uid);
                    }
        });

        return preferences.getString(keyName, "");
    }

    private void fixAppDataEnvTypeField( @NonNull SharedPreferences preferences, long oldVersion, long newVersion, long uid){

        String oldFieldValue;//本地保存的AppEnv参数型类型

        Log.d(FIX_TAG, "oldVersion="+oldVersion+"  newVersion="+newVersion);

        // Repairs only when moving from a stored version of 113 or lower to one above 113, and
        // never when oldVersion is 0. For example, old 110 and new 120 repairs, while old 114 and
        // new 120 skips.
        if(newVersion > 113 && oldVersion <= 113 && oldVersion != 0){

            int appEnvType;//要转换的AppEnv类型

            String keyName = getAppDataKey(uid);

            try{

                String oldJson = preferences.getString(keyName, "");

                if (TextUtils.isEmpty(oldJson)){
                    Log.d(FIX_TAG,"不需要升级字段类型,本地无缓存数据");
                    return;
                }

                JSONObject jsonObject = new JSONObject(oldJson);

                if (!jsonObject.has("appEnvType")){
                    Log.d(FIX_TAG,"不需要升级字段类型,无对应字段数据");
                    return;
                }
               // The old value is read as text, for example "PRD", before it is removed and
               // replaced below.
               oldFieldValue = jsonObject.getString("appEnvType");

                if (jsonObject.has("appEnvType"))
                    jsonObject.remove("appEnvType");

                // Maps the old names to numbers, ignoring case: DEV 0, TEST 1, PRD 2, DEF 3. Any
                // other value throws and lands in the catch below.
                if ("TEST".equalsIgnoreCase(oldFieldValue))
                    appEnvType = 1;
                else if ("PRD".equalsIgnoreCase(oldFieldValue))
                    appEnvType = 2;
                else if ("DEV".equalsIgnoreCase(oldFieldValue))
                    appEnvType = 0;
                else if ("DEF".equalsIgnoreCase(oldFieldValue))
                    appEnvType = 3;
                else
                    throw new IllegalArgumentException("无法识别的AppEnvType类型："+oldFieldValue);

                jsonObject.put("appEnvType", appEnvType);//更新字段类型为新的数值类型保存

                String newJson = jsonObject.toString();
                preferences.edit().putString(keyName, newJson).apply();

                Log.d(FIX_TAG, "修复完成。\n oldFieldValue="+oldFieldValue);
                Log.d(FIX_TAG, "修复完成。\n newFieldValue="+appEnvType);

            }catch (Exception e){
                // Any failure, such as malformed JSON or an unknown name, blanks the stored JSON.
                // loadCache then sees no cache and returns -2 instead of parsing a half-converted
                // value.
                Log.d(FIX_TAG,"修复过程中出现异常，清除本地缓存");
                e.printStackTrace();
                preferences.edit().putString(keyName, "").apply();
            }
        }else
            Log.d(FIX_TAG, "不需要升级字段类型");
    }

    /**
     * 从本地文件加载数据缓存
     * @return int - 100-加载成功
     *               -1-无上次登陆记录 ('新安装'或'未登陆过')
     *               -2-无本地的AppData缓存文件
     *               -3-Json解析异常
     *               -404-数据过期,需要重新登陆
     */
    public int loadCache(){
        // Every non-success path still assigns a fresh AppData with the environment from
        // PBCache.getLastLoginAppEnv, so appData is set whatever this returns.
        Log.d(TAG,"loadCache");

        // PBCache returns -1 both when the key was never written and after PBCache.logout, so a
        // logged-out user lands in the first branch.
        long lastUID = PBCache.getLastLoginUID(PBCache.NO_LAST_LOGIN_UID);//上次登陆的UID

        //上次无登陆记录
        if(lastUID == PBCache.NO_LAST_LOGIN_UID){
            Log.d(TAG,"之前未登陆过");
            appData = new AppData();
            appData.setAppEnv(AppEnv.newInstance(PBCache.getLastLoginAppEnv()));
            return -1;
        }

        String appDataJson = getAppDataJson(LibApp.Companion.instance(), lastUID);

        //本地无数据文件
        if (TextUtils.isEmpty(appDataJson)){
            appData = new AppData();
            appData.setAppEnv(AppEnv.newInstance(PBCache.getLastLoginAppEnv()));
            Log.d(TAG,"本地文件数据为空");
            return -2;
        } else {//解析和比较数据

            // A null result from the converter is treated as a parse failure and returns -3.
            AppData obj = FastJsonKt.toObject(appDataJson, AppData.class);

            //解析失败
            if (obj == null) {
                appData = new AppData();
                appData.setAppEnv(AppEnv.newInstance(PBCache.getLastLoginAppEnv()));
                return -3;
            }
            else {//解析正确,验证本地数据有效时常
                //数据有效期:5天

                long lastLoginDate = UserCache.getLastLoginDate(obj.getUid());
                long currentDate = System.currentTimeMillis();
                // Last login 6 days ago gives a delta of 518,400,000, which is above 432,000,000,
                // so the result is -404. At 4 days the delta is 345,600,000 and the cache is used.
                // The date is looked up by the uid inside the JSON, not by lastUID.
                long delta = currentDate-lastLoginDate;

                //数据无效
                if (delta > TOKEN_VALID_TIME_MIS) {
                    // Sets UserCache's first-load flag for that uid to true before the stale data
                    // is discarded.
                    UserCache.setFirstLoadValue(obj.getUid(), true);
                    appData = new AppData();
                    appData.setAppEnv(AppEnv.newInstance(PBCache.getLastLoginAppEnv()));
                    return -404;//重新登陆
                }
                //数据可用
                else{
                    appData = obj;
                    Log.d(TAG, "DataJson loaded, uid=" + appData.getUid());
                    return 100;
                }
            }
        }

    }

    /**
     * 从本地文件加载缓存的AppData
     * @return AppData
     *         with_object - 缓存数据有效
     *         null - 缓存数据无效
     */
    public AppData loadAppDataCache(){

        // Applies the same checks as loadCache, but leaves the appData field untouched and returns
        // null instead of a code. A parse failure also returns null, because obj itself is null.
        long lastUID = PBCache.getLastLoginUID(PBCache.NO_LAST_LOGIN_UID);//上次登陆UID
        //之前未登录过 -> 本地数据无效
        if(lastUID == PBCache.NO_LAST_LOGIN_UID)
            return null;

        String appDataJson = getAppDataJson(LibApp.Companion.instance(), lastUID);
        //本地无数据文件 -> 本地数据无效
        if (TextUtils.isEmpty(appDataJson))
            return null;

        AppData obj = FastJsonKt.toObject(appDataJson, AppData.class);

        if (obj != null) {//解析正确,验证本地数据有效时常

            //数据有效期:5天
            long lastLoginDate = UserCache.getLastLoginDate(obj.getUid());
            long currentDate = System.currentTimeMillis();
            long delta = currentDate - lastLoginDate;

            //数据过期 -> 本地数据无效
            if (delta > TOKEN_VALID_TIME_MIS)
                return null;
        }

        return obj;
    }

    public void saveCache(){
        checkData();
        Log.d(TAG,"saveCache");
        // The file and key come from appData's current uid, so setAccessToken must run first if a
        // new login's data is to land in that user's file.
        String fileName = getFileName(appData.getUid());
        String keyName = getAppDataKey(appData.getUid());
        Log.d(TAG,"fileName:"+fileName+"  keyName:"+keyName);
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(fileName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, FastJsonKt.toJson(appData));
        editor.apply();

        // Only positive uids are recorded as the last login, and that record is what makes the
        // next loadCache read this file. A zero or negative uid leaves PBCache unchanged.
        if(appData.getUid() > 0){
            Log.d(TAG,"uid = "+appData.getUid());
           PBCache.setLastLoginUID(appData.getUid());
        }
    }

    public void checkData(){
        if(appData == null) loadCache();
    }

    public boolean isLogin(){
        checkData();
        // Logged in means a uid above zero; no expiry check is made here, because expired caches
        // were already replaced in loadCache.
        return appData.getUid() > 0;
    }

    public long getUID(){
        checkData();
        return appData.getUid();
    }

    public String getToken(){
        checkData();
        return appData.getToken();
    }

    /**
     * Copies token, uid and version out of accessToken and stamps the last login date with now.
     * Nothing is persisted until saveCache runs, and accessToken must not be null.
     */
    public void setAccessToken(AccessToken accessToken){
        checkData();
        appData.setAccessToken(accessToken);
        appData.setToken(accessToken.Token);
        appData.setUid(accessToken.UID);
        appData.setVer(accessToken.Ver);
        appData.setLastLoginDate(new Date(System.currentTimeMillis()));
    }

    public AccessToken getAccessToken(){
        checkData();
        return appData.getAccessToken();
    }

    public VersionInfo getUpdateVer(){
        checkData();
        return appData.getVer();
    }

    public void setUpdateVer(VersionInfo ver, boolean isSave){
        checkData();
        appData.setVer(ver);
        // With isSave false the change exists only in memory and is lost if logout drops appData
        // before a save.
        if(isSave) saveCache();
    }

    public AppEnv getAppEnv(){
        checkData();
        return appData.getAppEnv();
    }

    public void setAppEnv(AppEnv env){
        checkData();
        appData.setAppEnv(env);
    }

    public void setUserCode(String userCode){
        checkData();
        appData.setUserCode(userCode);
    }

    private void checkUser(){
        // Refetches through UserBiz when no user is cached or the cached one belongs to another
        // uid, for example after a different account logs in. A missing record becomes an empty
        // User, so callers never get null. Callers must run checkData first, because appData is
        // read directly.
        if(user == null || appData.getUid() != user.getUID()){
            user = UserBiz.getUserDB(appData.getUid());
            if(user == null) user = new User();
        }
    }

    /**
     * The given user is kept only while its UID matches appData's uid; otherwise the next getUser
     * replaces it.
     */
    public void setUser(User user){
        this.user = user;
    }

    public User getUser(){
        checkData();
        checkUser();
        return user;
    }

    public String getTel(){
        checkData();
        checkUser();
        return user.getTel();
    }

    public String getUserCode(){
        checkData();
        return appData.getUserCode();
    }

    public String getPassword(){
        checkData();
        return appData.getPsd();
    }

    public void setPassword(String psd){
        checkData();
        appData.setPsd(psd);
    }

    public String getAppEnvDesc(){
        checkData();
        // Environment getters rely on appData holding an AppEnv, which every fallback path in
        // loadCache sets explicitly.
        return appData.getAppEnv().getDesc();
    }

    public int getAppEnvType(){
        checkData();
        return appData.getAppEnv().getType();
    }

    public boolean isPrdEnv(){
        checkData();
        return appData.getAppEnv().isPrdEnv();
    }

    public long getPushID(){
        checkData();
        return appData.getAppEnv().getPushID();
    }

    public String getPushKey(){
        checkData();
        return appData.getAppEnv().getPushKey();
    }

    public String getBaseUrl(){
        checkData();
        return appData.getAppEnv().getBaseUrl();
    }

    public String getSubscribeServiceUrl(){
        checkData();
        return appData.getAppEnv().getSubscribeServiceUrl();
    }

    public String getBasePreUrl(){
        checkData();
        return appData.getAppEnv().getBaseUrl();
    }

    public String getQuestionnaireUrl(){//问卷网页地址
        checkData();
        return appData.getAppEnv().getQuestionnaireUrl();
    }

    public String getDBName(){
        checkData();
        Log.d(TAG,"dbname="+appData.getDbName());
        return appData.getDbName();
    }

    public int getAppID(){
        checkData();
        return appData.getAppEnv().getAppId();
    }

    public String getAppSecret(){
        checkData();
        return appData.getAppEnv().getAppSecret();
    }

    public String getHomeWebPageUrl(){
        checkData();
        return appData.getAppEnv().getHomeWebPageUrl();
    }
    public String getDNSTaskDetailUrl(){
        checkData();
        return appData.getAppEnv().getDnsTaskTreeDetailUrl();
    }
    public String getDNSSubTaskDetailUrlStu(){
        checkData();
        return appData.getAppEnv().getDnsTaskTreeDetailStudentUrl();
    }
    public String getDNSSubTaskDetailUrlTeac(){
        checkData();
        return appData.getAppEnv().getDnsTaskTreeDetailTeacherUrl();
    }
}
