package com.dallatro.qweas.jianpan.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallatro.qweas.jianpan.base.BaseActivity;

import java.util.List;

/**
 * Screen with the video ad gate and banner ads. The gate also serves AdFragment, so both share the
 * throttle statics below.
 */
public abstract class AdActivity extends BaseActivity {
    /** Time (ms) the last video ad closed; 0 when none was watched in this launch. */
    public static long lastWatchVideo;
    public static long lastShowDialog;
    public static boolean onlyOneVideo;
    /** Milliseconds after a watched video during which the gate opens without a new ad. */
    public static int AdDelay = 0;

    /**
     * Always ends in adCloseCallBack(): at once while ads are off or within AdDelay of the last
     * video, otherwise after the video closes or fails to load.
     */
    protected void showVideoAd() {
        playVideoAd(this, this::adCloseCallBack);
    }

    /**
     * 广告关闭的回调
     */
    protected void adCloseCallBack() {
    }

    static void playVideoAd(Activity activity, Runnable callBack) {
        if (AdConfig.adDisable || System.currentTimeMillis() - lastWatchVideo < AdDelay) {
            callBack.run();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.run();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        lastWatchVideo = System.currentTimeMillis();
                        callBack.run();
                    }
                });
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Loads a banner into each container; nothing is shown while ads are off, and a container
     * whose banner fails stays empty and GONE.
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup banner, ViewGroup banner2) {
        if (AdConfig.adDisable) {
            return;
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId())
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(this), 0).build();
        for (ViewGroup container : new ViewGroup[]{banner, banner2}) {
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        onError(0, "no ad");
                        return;
                    }
                    container.addView(ads.get(0).getExpressAdView());
                    ads.get(0).render();
                }
            });
        }
    }
}
