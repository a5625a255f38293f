/*
 * Defines the four server environments. Each one takes its type, description, secret and push
 * values from AppConfigs and its base url from a string resource. Most page urls are built by
 * appending fixed paths to that base url.
 */
package ucux.lib.envir

import ucux.lib.LibApp
import ucux.lib.R

/**
 * Environment with server urls from resources: every other url is relative to baseUrl.
 */
abstract class AppEnvRes(override val type: Int,
                         override val desc: String,
                         override val appSecret: String,
                         override val pushID: Long,
                         override val pushKey: String,
                         baseUrlRes: Int) : AppEnv() {
    /**
     * This is read from resources when the object is constructed, so LibApp must be initialised
     * before any environment is created.
     */
    override val baseUrl: String = LibApp.instance().getString(baseUrlRes)
    /**
     * For example, type 1 gives the prefix "env1_", which keeps each environment's databases
     * apart.
     */
    override val dbNamePrefix: String = "env${type}_"
    override val questionnaireUrl: String = baseUrl + "h5/questionnaire"
    override val homeWebPageUrl: String = baseUrl + "h5/home"
    override val correlationUrl: String = baseUrl + "h5/correlation"
    /**
     * This is the only url not derived from baseUrl, and it is the same in every environment.
     */
    override val subscribeServiceUrl: String = AppConfigs.subscribeServiceUrl
    override val dnsTaskTreeDetailUrl: String = baseUrl + "h5/dns/task"
    override val dnsTaskTreeDetailTeacherUrl: String = baseUrl + "h5/dns/task/teacher"
    override val dnsTaskTreeDetailStudentUrl: String = baseUrl + "h5/dns/task/student"
}

class AppEnvDev : AppEnvRes(0, "开发环境", AppConfigs.appSecretDev, AppConfigs.pushIdDev, AppConfigs.pushKeyDev, R.string.env_base_url_dev)

class AppEnvTest : AppEnvRes(1, "测试环境", AppConfigs.appSecretTest, AppConfigs.pushIdTest, AppConfigs.pushKeyTest, R.string.env_base_url_test)

class AppEnvPrd : AppEnvRes(2, "正式环境", AppConfigs.appSecretPrd, AppConfigs.pushIdPrd, AppConfigs.pushKeyPrd, R.string.env_base_url_prd)

/**
 * Uses the production secret and push values but has its own base url resource.
 */
class AppEnvDef : AppEnvRes(3, "自定义环境", AppConfigs.appSecretPrd, AppConfigs.pushIdPrd, AppConfigs.pushKeyPrd, R.string.env_base_url_def)
