package ucux.lib.envir;

/**
 * 产品风味的配置值(get/is形式),Kotlin中可按属性读取.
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

    /** 订阅服务地址,未单独配置时为介绍页地址. */
    default String getAppUrlService() {
        return getAppIntroductionUrl();
    }

    String getAppServiceTel();

    String getAppCopyRight();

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
