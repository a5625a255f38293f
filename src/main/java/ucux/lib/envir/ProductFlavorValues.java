/*
 * Per-flavour settings read through getters: ids, directories, urls, contact info, and
 * per-environment secrets and push keys. Dev, test and production each have their own secret,
 * access id and key pair.
 */
package ucux.lib.envir;

/**
 * Product flavour config values (get/is form), readable as properties in Kotlin.
 */
public interface ProductFlavorValues {

    int getAppId();

    String getApplicationId();

    String getDirRoot();

    String getAppUserCode();

    String getAppContactBookMenuName();

    String getBrowserUserAgent();

    String getAppIntroductionUrl();

    String getAppUriSchemaUrlPre();

    String getAppUrlHelp();

    String getAppUrlAgreement();

    /** Subscription service url; the intro page url when not configured. */
    default String getAppUrlService() {
        return getAppIntroductionUrl();
    }

    String getAppServiceTel();

    String getAppCopyRight();

    /**
     * This boolean getter starts with "is", so Kotlin reads it as the property
     * isRecentPMListPriority.
     */
    boolean isRecentPMListPriority();

    String getDevAppSecret();

    String getTestAppSecret();

    String getPrdAppSecret();

    long getDevXGAccessId();

    long getTestXGAccessId();

    long getPrdXGAccessId();

    String getDevXGAccessKey();

    String getDevXGSecretKey();

    String getTestXGAccessKey();

    String getTestXGSecretKey();

    String getPrdXGAccessKey();

    String getPrdXGSecretKey();

    String getTencentMTAKey();

    String getWxAppId();

    String getQqAppId();

    String getHuaweiPushId();

    String getScreenCastAppId();

    String getScreenCastAppKey();
}
