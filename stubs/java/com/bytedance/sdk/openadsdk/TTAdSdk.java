// Plain stand-in for the Pangle ad SDK (not rebuilt; it never fills an ad), written from this project's callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialisation always fails, reported on the main thread. */
public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.fail(-1, "ad SDK stand-in: no ads"));
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
