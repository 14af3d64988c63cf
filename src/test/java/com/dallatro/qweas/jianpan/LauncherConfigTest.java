/*
 * Checks how LauncherActivity applies the stub server's config answer to the static ad settings in
 * AdConfig and AdActivity. reset runs before and after each test to zero those statics and restore
 * the default config file, so no test sees another's values. launch writes a config and seeds each
 * checked setting with a value it should not end with. It then starts the app through the consent
 * dialog, polls until a setting changes, compares all three settings and expects MainActivity
 * next.
 */
package com.dallatro.qweas.jianpan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.dallatro.qweas.jianpan.activity.LauncherActivity;
import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.dallatro.qweas.jianpan.activity.StartActivity;
import com.dallatro.qweas.jianpan.ad.AdActivity;
import com.dallatro.qweas.jianpan.ad.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LauncherConfigTest extends AppTest {

    @Before
    @After
    public void reset() throws Exception {
        resetAds();
        restoreConfig();
    }

    static void resetAds() {
        AdConfig.adDisable = false;
        AdConfig.vacation = 0;
        AdConfig.setVideoCodeId(null);
        AdConfig.setDialogCodeId(null);
        AdConfig.setBannerCodeId(null);
        AdConfig.setBannerCodeId_600x150(null);
        AdActivity.AdDelay = 0;
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = false;
    }

    // Each branch of the config rules leaves the ad settings as LauncherActivity says; every launch ends in MainActivity.
    @Test
    public void configRules() throws Exception {
        // Each row gives code, closeAd, vacation and extra obj entries, then the expected
        // adDisable, vacation and AdDelay; -1 means the value must stay at the seed that launch
        // sets.
        launch(config(200, -1, 3, "\"huawei\":\"1.1\",\"status\":\"1\",\"meizu\":\"0\",\"baidu\":\"5\""), true, 3, 300000);
        launch(config(200, -1, 3, "\"huawei\":\"887\",\"status\":\"0\""), false, 0, -1);
        launch(config(200, 1, 0, "\"huawei\":\"887\",\"status\":\"0\",\"meizu\":\"1\""), true, 1, -1);
        launch(config(200, 0, 3, "\"huawei\":\"887\",\"meizu\":\"2\",\"baidu\":\"x\""), false, 2, -1);
        // A code of 500 must leave vacation and the delay at their seeds while the launch still
        // reaches MainActivity.
        launch(config(500, 0, 3, "\"huawei\":\"887\",\"meizu\":\"1\",\"baidu\":\"7\""), false, -1, -1);
    }

    // An unknown key still ends in MainActivity; a stored app id is the next launch's key.
    @Test
    public void unknownKeyAndStoredAppId() throws Exception {
        writeConfig("{\"configs\":{}}");
        AdConfig.vacation = -1;
        // configQueries is read before and after the launch, so the difference counts only this
        // launch's requests: three for an unknown key.
        int queries = server.configQueries();
        start();
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(3, server.configQueries() - queries);
        assertEquals(-1, AdConfig.vacation);
        String model = "{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"appName\":\"1001\",\"huawei\":\"887\",\"baidu\":\"%d\"}}";
        // Both entries use one model: the default key answers with 5 and key 1001 with 7, and the
        // expected delay goes from 300000 to 420000 once 1001 is stored as the app id.
        String both = "{\"configs\":{\"com.mangda.qiitt.key\":" + String.format(model, 5) + ",\"1001\":" + String.format(model, 7) + "}}";
        launch(both, false, 0, 300000);
        assertEquals("1001", AdConfig.getAdAppId());
        launch(both, false, 0, 420000);
    }

    private static String config(int code, int closeAd, int vacation, String obj) {
        return "{\"configs\":{\"com.mangda.qiitt.key\":{\"code\":" + code + ",\"closeAd\":" + closeAd + ",\"vacation\":"
                + vacation + ",\"obj\":{\"appName\":\"1\"," + obj + "}}}}";
    }

    /** Launches with this config; checks the settings as the answer leaves them, before the 500 ms step, then MainActivity. */
    private static void launch(String json, boolean disable, int vacation, int delay) throws Exception {
        writeConfig(json);
        // Seeds each setting with the opposite or an impossible value, so the loop below can tell
        // when the answer has been applied.
        AdConfig.adDisable = !disable;
        AdConfig.vacation = -1;
        AdActivity.AdDelay = -1;
        start();
        // Polls at most 1000 times and stops as soon as any one setting moves; the asserts then
        // need all three to have been applied together.
        for (int i = 0; i < 1000 && AdConfig.adDisable != disable && AdConfig.vacation == -1 && AdActivity.AdDelay == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(disable, AdConfig.adDisable);
        assertEquals(vacation, AdConfig.vacation);
        assertEquals(delay, AdActivity.AdDelay);
        assertEquals(MainActivity.class.getName(), started());
    }

    private static void start() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The latest dialog may be one already dismissed, so it is only clicked while it is
        // showing.
        if (consent != null && consent.isShowing()) ((AlertDialog) consent).getButton(BUTTON_POSITIVE).performClick();
        next(LauncherActivity.class);
    }

    private static String started() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent().getComponent().getClassName();
    }
}
