/*
 * Stand-in for TedPermission v2's PermissionListener (the library is not served): just what
 * MainActivity implements.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
