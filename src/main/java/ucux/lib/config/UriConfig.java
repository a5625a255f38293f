/*
 * SCHEMA is read once from LibApp's flavour configs when this class loads, so LibApp must be ready
 * first.
 */
package ucux.lib.config;

import ucux.lib.LibApp;

/**
 * Schema of in-app links (e.g. "learnapp://"), from the product flavour config.
 */
public class UriConfig {
    public static final String SCHEMA = LibApp.instance().getPfConfigs().getAppUriSchemaUrlPre();
}
