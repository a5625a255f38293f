package halo.android.permission.request;

import java.util.List;

/**
 * 权限请求结果.
 */
public interface PermissionListener {

    void onPermissionGrand(List<String> permissions);

    void onPermissionDenied(List<String> permissions);
}
