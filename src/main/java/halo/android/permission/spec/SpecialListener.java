/*
 * Two-way result callback for a permission that is switched on in system settings.
 */
package halo.android.permission.spec;

/**
 * Result of a special permission request (one enabled in system settings).
 */
public interface SpecialListener {

    void onSpecialDeny();

    void onSpecialGrand();
}
