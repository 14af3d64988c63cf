/*
 * Wraps an XXPermissions request for the given permissions. The listener runs only when the grant
 * callback reports that all of them were granted; a partial grant or a denial shows the same "no
 * permission" toast.
 */
package com.dallatro.qweas.jianpan.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for permissions through XXPermissions and runs the listener only once all are granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is false when only some of the permissions were granted, so the listener
                // does not run in that case.
                if (all) {
                    listener.havePermission();
                } else {
                    Toast.makeText(activity, "没有权限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "没有权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
