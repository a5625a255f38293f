package ucux.lib.config;

import ucux.lib.LibApp;

/**
 * 应用内链接的schema(如"learnapp://"),取自产品风味配置.
 */
public class UriConfig {
    public static final String SCHEMA = LibApp.instance().getPfConfigs().getAppUriSchemaUrlPre();
}
