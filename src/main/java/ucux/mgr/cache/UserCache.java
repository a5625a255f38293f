/*
 * Stores per-account preferences and small cached objects in an Android SharedPreferences file
 * whose name is built from the account id, so each account's values stay apart. Each getter and
 * setter opens that file through the application instance. Reads fall back to a default when a key
 * is absent. Writes go through apply, which updates the in-memory copy at once and saves to disk
 * in the background. Objects and lists are kept as JSON strings through FastJsonKt, and an empty
 * string stands for nothing stored.
 */
package ucux.mgr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.halo.integration.converter.FastJsonKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ucux.entity.common.HomeWebPage;
import ucux.entity.relation.user.UserAddrBookMatchExtApiModel;
import ucux.entity.relation.user.UserMsgSetting;
import ucux.entity.session.blog.Room;
import ucux.lib.LibApp;

public class UserCache {
    private static final String TAG = "UserCache";

    /**
     * This file name is what separates accounts for keys that do not carry the id themselves; for
     * example, account 42 uses "user_cache_42", and getBoolean and putBoolean reuse it too.
     */
    public static String getFileName(long accountId){
        return  "user_cache_" + accountId;
    }

    /**
     * The key repeats the account id even though the file is already per account, so both the file
     * and the key change with the account.
     */
    private static String getUserBookFirstUploadFlagKey(long accountId){
        return "user_book_first_upload_flag_" + accountId;
    }

    /**
     * The default is true, so an account that has never stored this flag reads as a first upload
     * until setUserBookFirstUploadFlag writes false.
     */
    public static boolean getUserBookUploadFlag(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        return sp.getBoolean(getUserBookFirstUploadFlagKey(accountId), true);
    }

    public static void setUserBookFirstUploadFlag(long accountId, boolean isFirstUpload){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putBoolean(getUserBookFirstUploadFlagKey(accountId), isFirstUpload);
        sped.apply();
    }

    private static String getLastLoginDateKey(long accountId){
        return "user_last_login_date_" + accountId;
    }

    /**
     * Stores the current wall-clock time in milliseconds since the epoch rather than a value
     * passed in by the caller.
     */
    public static void setLastLoginDate(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putLong(getLastLoginDateKey(accountId),System.currentTimeMillis());
        sped.apply();
    }

    /**
     * Returns 0 when no login has ever been recorded for this account.
     */
    public static long getLastLoginDate(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        return sp.getLong(getLastLoginDateKey(accountId), 0);
    }

    private static String getFirstLoadKey(long accountId){
        return "user_first_load_data_" + accountId;
    }

    private static String getUserMsgSettingKey(long accountId){
        return "user_msg_setting_data_" + accountId;
    }

    private static String getRecommadRoomKey(long accountId){
        return "user_recommand_room_data_" + accountId;
    }

    /**
     * The default is true, so a fresh account counts as a first load until setFirstLoadValue
     * writes false.
     */
    public static boolean isFirstLoadData(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        boolean isFirstLoad = sp.getBoolean(getFirstLoadKey(accountId), true);
        Log.d(TAG, "第一次加载数据："+isFirstLoad);
        return isFirstLoad;
    }

    /**
     * The key is a fixed string without the account id, but it lives in the account's own file, so
     * each account still has its own flag; it reads true until the setter below runs.
     */
    public static boolean isNeedRefreshContactBy201604211(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        boolean isFirstLoad = sp.getBoolean("isNeedRefreshContactBy201604211", true);
        Log.d(TAG, "第一次加载数据："+isFirstLoad);
        return isFirstLoad;
    }

    /**
     * Only ever writes false, and no method here sets it back to true, so after this call the
     * check above returns false for this account's file.
     */
    public static void setIsNeedRefreshContactBy201604211(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putBoolean("isNeedRefreshContactBy201604211",false);
        sped.apply();
    }

    /**
     * The key uses only the room id; pairing it with the account's file keeps the same room
     * tracked separately for each account.
     */
    private static String getLastPlayedMinutesKey(long roomId){
        return "last_played_minutes_" +roomId;
    }

    /**
     * Returns 0 for a room that has never been stored.
     */
    public static int getLastPlayedMinutes(long accountId, long roomId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        return sp.getInt(getLastPlayedMinutesKey(roomId), 0);
    }

    public static void setLastPlayedMinutes(long accountId, long roomId, int lastPlayedMinutes){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putInt(getLastPlayedMinutesKey(roomId), lastPlayedMinutes);
        sped.apply();
    }

    public static void setFirstLoadValue(long accountId,boolean value){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putBoolean(getFirstLoadKey(accountId),value);
        Log.d(TAG, "更改第一次加载数据标记值："+value);
        sped.apply();
    }

    /**
     * Returns null both when nothing is stored and when reading or parsing throws, so a null
     * result does not tell a missing setting apart from unreadable JSON.
     */
    public static UserMsgSetting loadUserMsgSetting(long accountId){
        try {

            SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
            String json = sp.getString(getUserMsgSettingKey(accountId),"");
            if(TextUtils.isEmpty(json)){
                return null;
            }
            return FastJsonKt.toObject(json,UserMsgSetting.class);
        }catch (Exception e){
            return null;
        }
    }

    public static void saveUserMsgSetting(long accountId, UserMsgSetting setting){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        // The loader above treats an empty or absent stored string as no setting.
        String value = FastJsonKt.toJson(setting);
        sped.putString(getUserMsgSettingKey(accountId),value);
        sped.apply();
    }

    /**
     * A null or empty list is stored as an empty string rather than a JSON array, and
     * getRecommandRooms turns that back into a new empty list.
     */
    public static void setRecommandRooms(long accountId, List<Room> rooms){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        String json="";
        if(rooms != null && rooms.size() > 0){
            json =FastJsonKt.toJson(rooms);
        }
        sped.putString(getRecommadRoomKey(accountId),json);
        sped.apply();
    }

    /**
     * For missing data this gives a fresh ArrayList instead of null; otherwise the stored JSON
     * array is parsed into Room objects.
     */
    public static List<Room> getRecommandRooms(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        String json = sp.getString(getRecommadRoomKey(accountId),"");
        if(TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }
        return FastJsonKt.toObjectList(json,Room.class);
    }

    /**
     * Logging counts as on only while the stored close date is still in the future; the first read
     * after that date switches it off and persists false.
     */
    public static boolean isLogEnable(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        boolean isValue = sp.getBoolean("log_enable", false);
        if(isValue) {
            //判断日志过期时间
            long endTime = sp.getLong("log_auto_close_date", 0);
            Date endDate = new Date(endTime);
            boolean bPass = endDate.after(new Date());
            isValue = bPass;
            if (!bPass) {
                //说明时间过了，需要更新为关闭时间
                SharedPreferences.Editor sped = sp.edit();
                // isValue is false here, so this writes false, and later calls skip the date check
                // entirely.
                sped.putBoolean("log_enable", isValue);
                sped.apply();
            }
        }
        return isValue;
    }

    /**
     * endDate must not be null, since its time is read directly; the date is written even when
     * isEnable is false.
     */
    public static void setLogEnable(long accountId, boolean isEnable, Date endDate){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putBoolean("log_enable", isEnable);
        sped.putLong("log_auto_close_date", endDate.getTime());
        sped.apply();
    }
    /***
     * 获取图片扫描模式是否为大数据模式
     */
    public static boolean isAlbumScanBigMode(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        // The default is false, the normal mode, until setAlbumScanMode stores true.
        return sp.getBoolean("album_scan_mode", false);
    }

    public static void setAlbumScanMode(long accountId, boolean isBigMode){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putBoolean("album_scan_mode", isBigMode);
        sped.apply();
    }

    /**
     * Saved under a fixed key in the account's file; getUserAddrBookExtInfo returns null for a
     * missing or unparsable value.
     */
    public static void saveUserAddrBookExtInfo(long accountId, UserAddrBookMatchExtApiModel addrBookapiModel){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putString("addrbook_ext_info", FastJsonKt.toJson(addrBookapiModel));
        sped.apply();
    }

    public static UserAddrBookMatchExtApiModel getUserAddrBookExtInfo(long accountId){
        try {

            SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
            String json = sp.getString("addrbook_ext_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return FastJsonKt.toObject(json,UserAddrBookMatchExtApiModel.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns an empty list, never null, when nothing is stored; otherwise the JSON array is
     * parsed back in its stored order.
     */
    public static List<String> getLatestFileSearchKeywords(long accountId) {
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        String json = sp.getString("user_file_search_keyword_latest", "");
        if(TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }
        return FastJsonKt.toObjectList(json, String.class);
    }

    public static void saveLatestFileSearchKeywords(long accountId, List<String> keywords) {
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        // A null or empty list clears the stored value to an empty string instead of writing an
        // empty JSON array.
        String json = keywords!=null&&keywords.size()>0?FastJsonKt.toJson(keywords):"";
        sped.putString("user_file_search_keyword_latest", json);
        sped.apply();
    }

    /**
     * Returns null when no page has been stored or when saveHomeWebPage was last called with null.
     */
    public static HomeWebPage getHomeWebPage(long accountId){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        String json = sp.getString("user_home_web_page", "");
        if(TextUtils.isEmpty(json)){
            return null;
        }
        return FastJsonKt.toObject(json, HomeWebPage.class);
    }

    public static void saveHomeWebPage(long accountId, HomeWebPage webPage) {
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(accountId), Context.MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        // A null page is stored as an empty string, which getHomeWebPage reads back as null.
        String json = webPage!=null?FastJsonKt.toJson(webPage):"";
        sped.putString("user_home_web_page", json);
        sped.apply();
    }

    /**
     * Generic accessors on the same per-account file: the caller picks the key, so a key also used
     * above, such as "log_enable", reads or overwrites that same value.
     */
    public static boolean getBoolean(long uid, String key, boolean def) {
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(uid), Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }
    public static void putBoolean(long uid,String key,boolean value){
        SharedPreferences sp = LibApp.instance().getSharedPreferences(getFileName(uid),Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,value).apply();
    }
}
