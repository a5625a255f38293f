/*
 * Wraps the single "pb_xml" preference file with static getters and setters for app-wide values
 * that outlive any one user: first-run and version markers, the last login uid, user code,
 * password and environment, push token, download id and cached text. AppDataCache reads the last
 * login uid to pick a per-user file and the last login environment to build a default AppEnv, and
 * it writes the uid back on save. Every write uses apply, so readers in this process see the new
 * value at once while the disk write happens in the background. Getters fall back to fixed
 * defaults when a key is absent.
 */
package ucux.mgr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import halo.common.android.util.Util_apkKt;

import ucux.lib.LibApp;
import ucux.frame.biz.VersionCompare;

/**
 * 存储在 SharedPreferences 中
 */
public class PBCache {
    public static final String TAG = "InitialLoader";

    /**
     * Returned when last_login_uuid is absent and stored there by logout. AppDataCache compares
     * the uid against this value to detect that nobody is logged in.
     */
    public static final long NO_LAST_LOGIN_UID = -1;
    /**
     * Default for getDownloadApkId when no download id has been stored.
     */
    public static final long NO_DOWNLOAD_APK_TASTK_ID = -1;


    /**是否第一次运行本App*/
    public static boolean isFirstRunApp(){

        Context context = LibApp.Companion.instance();
        SharedPreferences sp = context.getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports first run until setFirstAppValue(false) is
        // stored.
        boolean result = sp.getBoolean("first_run_app", true);

        Log.d(TAG, "第一次使用APP："+result);

        return result;
    }

    public static String getServiceTel(){
        return LibApp.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE).
                getString("ServiceTel", "");
    }

    public static void setServiceTel(String serviceTel){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ServiceTel",serviceTel);
        editor.apply();
    }

    public static void setPrivacyLink(String privacyLink){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserProtocolLink",privacyLink);
        editor.apply();
    }

    public static String getPrivacyLink(){
        return LibApp.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE)
                .getString("UserProtocolLink","");
    }

    public static void setFirstAppValue(boolean value){
        Context context = LibApp.Companion.instance();
        SharedPreferences sp = context.getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_run_app", value);
        Log.d(TAG, "更改第一次使用APP标记值：" + value);
        editor.apply();
    }

    //上次检查白名单的时间
    public static long getLastWhiteListCheckTime(){
        // Returns 0 when nothing was ever recorded, so the elapsed time measured from it covers
        // the whole clock value.
        return LibApp.Companion.instance().
                getSharedPreferences("pb_xml", Context.MODE_PRIVATE).getLong("last_check_white_list", 0L);
    }

    /**
     * Records the current time rather than a passed-in value.
     */
    public static void setLastWhiteListCheckTime(){
        LibApp.Companion.instance()
                .getSharedPreferences("pb_xml", Context.MODE_PRIVATE)
                .edit().putLong("last_check_white_list", System.currentTimeMillis()).apply();
    }
    /**判断是否为新版本，顺便更新或存储新版本号*/
    public static boolean isNewVersion(boolean isUpdate){
        LibApp app = LibApp.Companion.instance();
        SharedPreferences sp = app.getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        String localVerName = sp.getString("app_version", "");
        String appVerName = Util_apkKt.getVersionName(LibApp.Companion.instance());

        //本地无数据，视为新安装则为新版本
        // 1）本地 < App版本
        // 2）本地 = App版本
        boolean result;
        boolean isSameVersion = false;
        // An empty stored version means nothing was ever recorded, and that counts as new.
        if(TextUtils.isEmpty(localVerName)){
            result = true;
            Log.d(TAG,"本地无版本号数据记录，视为刚安装App，则为新版本");
        }
        else if(VersionCompare.compare(localVerName, appVerName) < 0){
            result = true;
            Log.d(TAG,"本地缓存版本 < App版本");
        }
        else if(VersionCompare.compare(localVerName, appVerName) == 0){
            result = false;
            isSameVersion = true;
            Log.d(TAG,"本地缓存版本 = App版本");
        }
        else{
            // A stored version newer than the app yields false; with isUpdate set, the stored
            // value is then overwritten with the older app version.
            result = false;
        }
        // Writes only when isUpdate is set and the versions differ; an equal version is never
        // rewritten.
        if(isUpdate && (!isSameVersion)){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("app_version", appVerName);
            editor.apply();
            Log.d(TAG,"缓存版本号到本地文件："+appVerName);
        }
        return result;
    }
    public static long getLastLoginUID(long defUID){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        return sp.getLong("last_login_uuid",defUID);
    }

    public static void setLastLoginUID(long uid){
        LibApp app = LibApp.Companion.instance();
        SharedPreferences sp = app.getSharedPreferences("pb_xml",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_login_uuid",uid);
        editor.apply();
    }


    public static String getLastLoginUserCode(){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        return sp.getString("last_login_usercode","");
    }

    public static void setLastLoginUserCode(String userCode){
        LibApp app = LibApp.Companion.instance();
        SharedPreferences sp = app.getSharedPreferences("pb_xml",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // null is stored as an empty string, so a cleared value and the getter's empty default
        // read the same.
        editor.putString("last_login_usercode", userCode == null ? "" : userCode);
        editor.apply();
    }

    public static String getLastLoginPsd(){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        return sp.getString("last_login_psd","");
    }

    public static void setLastLoginPsd(String psd){
        LibApp app = LibApp.Companion.instance();
        SharedPreferences sp = app.getSharedPreferences("pb_xml",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_login_psd", psd == null ? "" : psd);
        editor.apply();
    }

    public static int getLastLoginAppEnv(){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        // Defaults to 2 when never set, the same number the AppDataCache repair assigns to "PRD".
        return sp.getInt("last_login_env", 2);
    }

    public static void setLastLoginAppEnv(int appEnvType){
        LibApp app = LibApp.Companion.instance();
        SharedPreferences sp = app.getSharedPreferences("pb_xml",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("last_login_env", appEnvType);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue){
        SharedPreferences sp = LibApp.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value){
        LibApp.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public static boolean haveShowedQuickHelp(){
        // Reads false until setShowedQuickHelp stores true through the shared putBoolean helper.
        return getBoolean("is_show_quick_help", false);
    }

    public static void setShowedQuickHelp(){
        putBoolean("is_show_quick_help", true);
    }

    public static String getPushToken(){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        return sp.getString("device_push_token", "");
    }

    public static void setPushToken(String token){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("device_push_token", token);
        editor.apply();
    }

    public static long getDownloadApkId(){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml",
                Context.MODE_PRIVATE);
        // Returns NO_DOWNLOAD_APK_TASTK_ID (-1) when no download id has been stored.
        return sp.getLong("down_load_apk_id", NO_DOWNLOAD_APK_TASTK_ID);
    }

    public static void setDownloadApkId(long id){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("down_load_apk_id",id);
        editor.apply();
    }

    public static void logout(boolean isClearPsd){
        // Resetting the uid makes the next AppDataCache.loadCache return -1 with a fresh AppData.
        // The per-user file and the stored user code are kept, and the password is cleared only
        // when isClearPsd is true.
        setLastLoginUID(NO_LAST_LOGIN_UID);
        if(isClearPsd)
            setLastLoginPsd("");
    }

    /**获取或存储广告界面键值*/
    public static String getADResponsesTempJson(){
        // Empty string when no response has been stored.
        return LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE)
                .getString("ADResponse", "");
    }

    public static void setADResponsesTempJson(String json){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences("pb_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ADResponse", json);
        editor.apply();
    }
}
