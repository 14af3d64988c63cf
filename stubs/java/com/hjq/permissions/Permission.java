// Working replacement for XXPermissions' Permission names, written from this project's callers.
package com.hjq.permissions;

public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";
    /** Special permission: checked with Environment.isExternalStorageManager(), asked in the settings screen. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
