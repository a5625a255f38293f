package halo.android.permission.spec;

/**
 * 特殊权限(需到系统设置中开启)的请求结果.
 */
public interface SpecialListener {

    void onSpecialDeny();

    void onSpecialGrand();
}
