package ucux.app;

/**
 * Build config (counterpart of Gradle's generated BuildConfig): with SwitchEnv true, a long press on the login screen switches server environment and dev config.
 */
public final class BuildConfig {
    public static final boolean SwitchEnv = true;
}
