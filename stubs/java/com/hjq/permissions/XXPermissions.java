// Working replacement for XXPermissions (with/permission/request, setScopedStorage), written from this project's callers.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the real permission state. When something is missing it asks through a headless fragment (tag
 * "XXPermissions") added to the FragmentActivity: first the runtime permissions with requestPermissions, then
 * MANAGE_EXTERNAL_STORAGE in the settings screen (startActivityForResult); once answered it checks again and
 * reports onGranted (if any is granted) and onDenied (if any is still missing).
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** Declares that the app follows scoped storage; no effect here. */
    public static void setScopedStorage(boolean scoped) {
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (missing(context, permissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // The same check as Environment.isExternalStorageManager(), which asks it for the primary external
            // storage (the no-argument form fails under Robolectric, which lists no external dirs).
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                missing.add(p);
            }
        }
        return missing;
    }

    /** Asks for what is missing, one step at a time, then reports and removes itself. */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_RUNTIME = 1;
        private static final int REQUEST_MANAGE = 2;
        List<String> permissions;
        OnPermissionCallback callback;
        private int step;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            next();
        }

        private void next() {
            List<String> missing = missing(requireContext(), permissions);
            if (step == 0) {
                step = 1;
                List<String> runtime = new ArrayList<>(missing);
                runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE);
                if (!runtime.isEmpty()) {
                    requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
                    return;
                }
            }
            if (step == 1) {
                step = 2;
                if (missing.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + requireContext().getPackageName())), REQUEST_MANAGE);
                    return;
                }
            }
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(missing);
            OnPermissionCallback cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                cb.onGranted(granted, missing.isEmpty());
            }
            if (!missing.isEmpty()) {
                cb.onDenied(missing, false);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode == REQUEST_RUNTIME && callback != null) {
                next();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == REQUEST_MANAGE && callback != null) {
                next();
            }
        }
    }
}
