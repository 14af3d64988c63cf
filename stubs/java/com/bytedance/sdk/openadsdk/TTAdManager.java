// Plain stand-in for the Pangle ad SDK (not rebuilt; it never fills an ad), written from this project's callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdManager {
    TTAdManager() {
    }

    /** Every load answers onError on the main thread. */
    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
            }
        };
    }
}
