/*
 * Snapshots the flavor's identity, secrets, push settings, storage root and URLs into fields once.
 * It also holds mutable flags that other code sets at runtime.
 */
package ucux.lib.envir

import ucux.lib.LibApp

object AppConfigs {
    const val DEVICE_TYPE = 3

    @JvmField
    var isSSLForceIgnore = false
    @JvmField
    var isDebuggable = false
    @JvmField
    var isBrowserForceDebug = false


    /**
     * Every field below is read from this getter when AppConfigs is first accessed. So no code may
     * touch AppConfigs before LibApp.onCreate has set the instance, or instance() throws.
     */
    private val pfConfigs: ProductFlavorConfig
        get() = LibApp.instance().pfConfigs

    @JvmField
    val applicationId = pfConfigs.applicationId
    @JvmField
    val appId = pfConfigs.appId
    @JvmField
    val appCloudId = pfConfigs.appCloudId
    @JvmField
    val appName: String = pfConfigs.appName
    @JvmField
    val appEnName: String = pfConfigs.appEnName
    @JvmField
    val appNameShort: String = pfConfigs.appLiteName
    @JvmField
    val appUserCode: String = LibApp.instance().pfConfigs.appUserCode
    /**
     * Values are kept per environment (dev, test, production). Nothing here picks between them.
     */
    val appSecretDev: String = pfConfigs.devAppSecret
    val appSecretTest: String = pfConfigs.testAppSecret
    val appSecretPrd: String = pfConfigs.prdAppSecret
    @JvmStatic
    val schema = pfConfigs.appUriSchema
    val pushIdDev: Long = pfConfigs.devXGAccessId
    val pushKeyDev: String = pfConfigs.devXGAccessKey
    val pushIdTest: Long = pfConfigs.testXGAccessId
    val pushKeyTest: String = pfConfigs.testXGAccessKey
    val pushIdPrd: Long = pfConfigs.prdXGAccessId
    val pushKeyPrd: String = pfConfigs.prdXGAccessKey

    @JvmStatic
    val dirRoot = LibApp.instance().pfConfigs.dirRoot
    val subscribeServiceUrl = pfConfigs.appUrlService
    val helpUrl = pfConfigs.appUrlHelp
    val agreementUrl = pfConfigs.appUrlAgreement
}
