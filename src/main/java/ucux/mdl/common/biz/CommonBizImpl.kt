/*
 * Implements CommonBiz by reading cloud settings stored through CommonSupport.dao and parsing
 * their Val strings. A value is either a plain integer or a JSON object, from which one named
 * field is read: Name, Tel, Url or Android. Every parse failure is printed and turned into false
 * or null, so callers get no exceptions. The service telephone comes from PBCache, which the API
 * layer fills.
 */
package ucux.mdl.common.biz

import org.json.JSONObject
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.entity.common.CloudSettingApiModel
import ucux.mdl.common.CommonSupport
import ucux.mgr.cache.PBCache

object CommonBizImpl : CommonBiz() {
    override fun isRecentPMListPriority(): Boolean {
        val setting = CommonSupport.dao.queryCloudSetting("PMContactSelect")
        // A missing setting or an empty Val counts as not prioritised.
        if (setting?.Val.isNullOrEmpty()) {
            return false
        }
        try {
            // For example, "1" gives true, "0" gives false, and "abc" throws
            // NumberFormatException, which gives false.
            return setting!!.Val.toInt() == 1
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun getCopyright(): String? {
        val setting = CommonSupport.dao.queryCloudSetting("Copyright")
        var copyright: String? = null
        if (!setting?.Val.isNullOrEmpty()) {
            try {
                // For example, {"Name":"X"} gives "X". A non-JSON Val or a missing Name key
                // throws, and null is returned.
                copyright = JSONObject(setting!!.Val).getString("Name")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return copyright
    }

    override fun getServiceTel(): String? {
        return PBCache.getServiceTel()
    }

    /**
     * Called while syncing cloud settings for the ServiceTel key. It reads the "Tel" field and
     * returns null when Val is not JSON or lacks it.
     */
    internal fun parseServiceTel(setting: CloudSettingApiModel): String? {
        try {
            return JSONObject(setting.Val).getString("Tel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads the "Url" field, and is used for the UserProtocolLink setting during sync.
     */
    internal fun parseUrl(setting: CloudSettingApiModel): String? {
        try {
            return JSONObject(setting.Val).getString("Url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Subscribing replaces the locally stored settings and refreshes the PBCache entries.
     */
    override fun syncCloudSetting() = CommonSupport.cloudApi.getCloudSettings()

    override fun getLBHelpLink(): String? {
        val setting = CommonSupport.dao.queryCloudSetting("LBHelpLink")
        if (!setting?.Val.isNullOrEmpty()) {
            return try {
                // Reads the "Android" field of the LBHelpLink JSON, and returns null when it is
                // missing or malformed.
                JSONObject(setting!!.Val).getString("Android")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return null
    }
}
