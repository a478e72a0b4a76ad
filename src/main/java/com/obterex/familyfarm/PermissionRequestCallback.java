package com.obterex.familyfarm;

/**
 * Receives the answer to PermissionUtil.getPermission.
 */
public interface PermissionRequestCallback {
    void onPermissionGranted(boolean granted);
}
