/*
 * Callback pair for a runtime permission request, one method per outcome.
 */
package halo.android.permission.request;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface PermissionListener {

    void onPermissionGrand(List<String> permissions);

    void onPermissionDenied(List<String> permissions);
}
