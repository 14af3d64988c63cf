package com.dallatro.qweas.jianpan.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dallatro.qweas.jianpan.App;
import com.dallatro.qweas.jianpan.R;

/**
 * Initialises the ad SDK under the stored app id and hands out its manager.
 */
public class TTAdManagerHolder {

    public static void init(TTAdSdk.InitCallback callback) {
        App app = App.getContext();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(AdConfig.getAdAppId())
                .appName(app.getString(R.string.app_name)).build(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
