package ucux.lib.config;

/**
 * 网页调用app(js桥)使用的schema,与应用内链接相同.
 */
public class JsConfig {
    public static final String SCHEMA = UriConfig.SCHEMA;
}
