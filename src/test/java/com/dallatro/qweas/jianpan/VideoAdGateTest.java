/*
 * Checks the gate placed in front of CopyActivity's save button, qib_copy_op4, in three states:
 * ads disabled, a video watched just now, and a video watched exactly AdDelay ago. save records
 * the latest dialog and the toast count, clicks, and checks both whether a new dialog appeared
 * straight away and that 保存成功~ eventually shows.
 */
package com.dallatro.qweas.jianpan;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.dallatro.qweas.jianpan.activity.CopyActivity;
import com.dallatro.qweas.jianpan.ad.AdActivity;
import com.dallatro.qweas.jianpan.ad.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoAdGateTest extends AppTest {

    /**
     * Running the reset both before and after keeps the changes to adDisable, AdDelay and
     * lastWatchVideo from leaking into other tests.
     */
    @Before
    @After
    public void reset() {
        LauncherConfigTest.resetAds();
    }

    // The gate runs the action at once while ads are off or within AdDelay of the last video, else after the ad fails to load.
    @Test
    public void gate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        CopyActivity copy = CopyTest.copy(CopyTest.search("永"));
        waitUntil(() -> "永".contentEquals(((TextView) copy.findViewById(R.id.tv_copy)).getText()));
        AdConfig.adDisable = true;
        save(copy, true);
        AdConfig.adDisable = false;
        AdActivity.AdDelay = 60_000;
        AdActivity.lastWatchVideo = System.currentTimeMillis();
        save(copy, true);
        // Moving the last video back by 60000 ms makes the elapsed time equal to AdDelay. The test
        // expects that boundary case to go through the ad, not to run at once.
        AdActivity.lastWatchVideo -= 60_000;
        save(copy, false);
    }

    private static void save(CopyActivity copy, boolean atOnce) {
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        copy.findViewById(R.id.qib_copy_op4).performClick();
        // In this test, a new dialog appears right away only when the action runs at once; on the
        // ad path none appears before the click returns.
        assertEquals(atOnce, ShadowDialog.getLatestDialog() != before);
        // Comparing against the toast count from before the click means an older 保存成功~ cannot
        // satisfy the wait.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }
}
