package ucux.app;

/**
 * 构建配置(Gradle 生成的 BuildConfig 的对应):SwitchEnv 为 true 时登录界面允许长按切换服务器环境与开发配置.
 */
public final class BuildConfig {
    public static final boolean SwitchEnv = true;
}
