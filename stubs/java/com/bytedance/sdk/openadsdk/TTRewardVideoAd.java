// Plain stand-in for the Pangle ad SDK (not rebuilt; it never fills an ad), written from this project's callers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Never handed out by this stand-in. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdClose();
    }
}
