// Working replacement for XXPermissions' OnPermissionCallback, written from this project's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those still missing; never is always false here. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
