package com.dallatro.qweas.jianpan.ad;

import com.dallatro.qweas.jianpan.App;
import com.dallatro.qweas.jianpan.util.SharedPreferencesUtils;

/**
 * Ad settings from the remote config. The app id and splash id are kept in preferences across
 * launches; the others live for this process only.
 */
public class AdConfig {
    public static String UmengId = "";
    public static boolean adDisable;
    public static int vacation;

    private static final String SP_NAME = "config";
    private static final String KEY_APP_ID = "adAppId";
    private static final String KEY_SPLASH_ID = "splashCodeId";

    private static String VideoCodeId;
    private static String DialogCodeId;
    private static String BannerCodeId;
    private static String BannerCodeId_600x150;

    private static SharedPreferencesUtils sp() {
        return new SharedPreferencesUtils(App.getContext(), SP_NAME);
    }

    /**
     * "1" until a config has stored an app id.
     */
    public static String getAdAppId() {
        return sp().getValue(KEY_APP_ID, "1");
    }

    /**
     * A null id removes the stored one.
     */
    public static void setAdAppId(String adAppId) {
        sp().putValue(KEY_APP_ID, adAppId);
    }

    public static String getSplashCodeId() {
        return sp().getValue(KEY_SPLASH_ID, (String) null);
    }

    public static void setSplashCodeId(String splashCodeId) {
        sp().putValue(KEY_SPLASH_ID, splashCodeId);
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }
}
