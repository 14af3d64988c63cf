// Plain stand-in for the Pangle ad SDK (not rebuilt; it never fills an ad), written from this project's callers.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Never handed out by this stand-in. */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
