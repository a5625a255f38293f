/*
 * Supplies the product-flavor configuration singleton by reading values from the app's Android
 * resources through App.instance, so each flavor's resource set decides the ids, keys, names and
 * URLs returned. Most getters read their resource again on every call, while the five lazy
 * properties read theirs once and keep it. A few values come from CommonSupport.getBiz() or
 * PBCache, or are fixed in code. Every resource read needs App.instance to be set before the first
 * call.
 */
package ucux.app.flavors

import android.support.annotation.BoolRes
import android.support.annotation.StringRes

import halo.common.util.orDefault

import ucux.app.App
import ucux.app.R
import ucux.lib.envir.ProductFlavorConfig
import ucux.mdl.common.CommonSupport
import ucux.mgr.cache.PBCache

object PFConfigsImpl : ProductFlavorConfig {

    override fun getAppId(): Int {
        return App.instance.resources.getInteger(R.integer.env_config_app_id)
    }

    /**
     * The id is stored as text and parsed here: "123" gives 123L, while text with letters or a
     * number outside Long range gives null from toLongOrNull, which orDefault turns into 0L.
     */
    override fun getDevXGAccessId(): Long {
        val idStr = App.instance.resources.getString(R.string.env_config_xg_access_id_dev)
        return idStr.toLongOrNull().orDefault(0L)
    }

    /**
     * Same parsing and 0L fallback as the dev id.
     */
    override fun getTestXGAccessId(): Long {
        val idStr = App.instance.resources.getString(R.string.env_config_xg_access_id_test)
        return idStr.toLongOrNull().orDefault(0L)
    }

    /**
     * Same parsing and 0L fallback as the dev id.
     */
    override fun getPrdXGAccessId(): Long {
        val idStr = App.instance.resources.getString(R.string.env_config_xg_access_id_prd)
        return idStr.toLongOrNull().orDefault(0L)
    }

    /**
     * Asked of the business layer on each call, not read from resources.
     */
    override fun isRecentPMListPriority(): Boolean {
        return CommonSupport.getBiz().isRecentPMListPriority()
    }

    /**
     * An id with no matching resource makes Resources.getString throw Resources.NotFoundException.
     */
    private fun getString(@StringRes id: Int): String {
        return App.instance.resources.getString(id)
    }

    private fun getBoolean(@BoolRes id: Int): Boolean {
        return App.instance.resources.getBoolean(id)
    }

    override fun getApplicationId(): String {
        return "UCUX.APP"
    }

    /**
     * Returns appEnName, so the first call here also triggers that property's one-time resource
     * read.
     */
    override fun getDirRoot(): String {
        return appEnName
    }

    override fun getAppUserCode(): String {
        return getString(R.string.app_user_code)
    }

    override fun getAppContactBookMenuName(): String {
        return getString(R.string.menu_name_contact_book)
    }

    override fun getBrowserUserAgent(): String {
        return getString(R.string.app_browser_agent)
    }

    override fun getAppIntroductionUrl(): String {
        return getString(R.string.url_introduction)
    }

    override fun getAppUriSchemaUrlPre(): String {
        return getString(R.string.url_schema_pre)
    }

    override fun getAppUrlHelp(): String {
        return getString(R.string.url_help)
    }

    /**
     * Read from PBCache on each call, so the result follows whatever that cache holds at the time.
     */
    override fun getAppServiceTel(): String {
        return PBCache.getServiceTel()
    }

    override fun getAppUrlAgreement(): String {
        return getString(R.string.url_agreement)
    }

    override fun getAppCopyRight(): String {
        return CommonSupport.getBiz().getCopyright().orEmpty()
    }

    override fun getDevAppSecret(): String {
        return getString(R.string.env_config_app_secret_dev)
    }

    override fun getTestAppSecret(): String {
        return getString(R.string.env_config_app_secret_test)
    }

    override fun getPrdAppSecret(): String {
        return getString(R.string.env_config_app_secret_prd)
    }


    override fun getDevXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_dev)
    }

    override fun getDevXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_dev)
    }

    override fun getTestXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_test)
    }

    override fun getTestXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_test)
    }

    override fun getPrdXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_prd)
    }

    override fun getPrdXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_prd)
    }

    override fun getTencentMTAKey(): String {
        return getString(R.string.env_config_tencent_mta_key)
    }

    override fun getWxAppId(): String {
        return getString(R.string.env_config_wx_app_id)
    }

    override fun getQqAppId(): String {
        return getString(R.string.env_config_qq_app_id)
    }

    override fun getHuaweiPushId(): String {
        return getString(R.string.env_config_huawei_push_id)
    }

    override fun getScreenCastAppId(): String {
        return getString(R.string.screen_cast_app_id)
    }

    override fun getScreenCastAppKey(): String {
        // The key is read from the screen_cast_app_secret resource.
        return getString(R.string.screen_cast_app_secret)
    }


    /**
     * The lazy delegate is synchronized by default and reads the resource once, on first access;
     * later configuration changes, such as a new locale, do not change the cached value.
     */
    override val appCloudId: String by lazy {
        getString(R.string.env_config_app_cloud_id)
    }
    override val appEnName: String by lazy {
        getString(R.string.app_name_en)
    }
    override val appLiteName: String by lazy {
        getString(R.string.app_name_lite)
    }

    override val appName: String by lazy {
        getString(R.string.app_name)
    }

    override val appUriSchema: String by lazy {
        getString(R.string.app_schema)
    }

}
