/*
 * Copies UriConfig.SCHEMA when JsConfig loads, so both share one value.
 */
package ucux.lib.config;

/**
 * Schema used by web pages to call the app (js bridge), the same as for in-app links.
 */
public class JsConfig {
    public static final String SCHEMA = UriConfig.SCHEMA;
}
