/*
 * Describes one server environment. Subclasses give its type, secret, base URL, push settings and
 * web page URLs, and the companion builds one from a numeric code. The app id defaults to the
 * flavor's value but can be overridden.
 */
package ucux.lib.envir

import andmy.isAndMyDebuggable

abstract class AppEnv {
    companion object {
        @JvmStatic
        fun isUxApp(): Boolean =
                "UCUX.APP".equals(AppConfigs.applicationId, true)

        @JvmStatic
        fun newInstance(type: Int): AppEnv {
            // Codes 0 to 3 pick AppEnvDev, AppEnvTest, AppEnvPrd and AppEnvDef. Any other code,
            // such as 7 or -1, falls back to AppEnvPrd.
            val env: AppEnv = when (type) {
                0 -> AppEnvDev()
                1 -> AppEnvTest()
                2 -> AppEnvPrd()
                3 -> AppEnvDef()
                else -> AppEnvPrd()
            }
            // When isAndMyDebuggable is true, the whole environment is printed through toString.
            if (isAndMyDebuggable) println(env)
            return env
        }
    }

    /**
     * This is read during construction, so creating any AppEnv first initializes AppConfigs.
     */
    open val appId: Int = AppConfigs.appId

    abstract val type: Int
    abstract val desc: String
    abstract val appSecret: String
    abstract val baseUrl: String
    abstract val dbNamePrefix: String
    abstract val pushID: Long
    abstract val pushKey: String
    abstract val questionnaireUrl: String
    abstract val homeWebPageUrl: String
    abstract val correlationUrl: String
    abstract val subscribeServiceUrl: String
    abstract val dnsTaskTreeDetailUrl: String
    abstract val dnsTaskTreeDetailTeacherUrl: String
    abstract val dnsTaskTreeDetailStudentUrl: String

    /**
     * This looks only at the reported type, not at which class newInstance chose.
     */
    fun isPrdEnv(): Boolean = type == 2

    /**
     * Each property goes on its own line as name:value, and the output ends with a newline.
     */
    override fun toString(): String {
        return "type:$type\n" +
                "desc:$desc\n" +
                "appId:$appId\n" +
                "appSecret:$appSecret\n" +
                "baseUrl:$baseUrl\n" +
                "dbNamePrefix:$dbNamePrefix\n" +
                "pushID:$pushID\n" +
                "pushKey:$pushKey\n" +
                "questionnaireUrl:$questionnaireUrl\n" +
                "homeWebPageUrl:$homeWebPageUrl\n" +
                "correlationUrl:$correlationUrl\n" +
                "subscribeServiceUrl:$subscribeServiceUrl\n" +
                "dnsTaskTreeDetailUrl:$dnsTaskTreeDetailUrl\n" +
                "dnsTaskTreeDetailTeacherUrl:$dnsTaskTreeDetailTeacherUrl\n" +
                "dnsTaskTreeDetailStudentUrl:$dnsTaskTreeDetailStudentUrl\n"
    }
}
