/*
 * Launches StartActivity three times in one test to cover first-run consent. Each launch builds on
 * the state the previous one left in the "config" shared preferences. The first launch refuses:
 * its dialog's two links must open PrivacyActivity with rule "0" and rule "1", showing the texts
 * and titles expected, and refusing closes the app without starting anything. The second launch
 * must show a new dialog, and agreeing goes on to LauncherActivity and stores SP_IS_FIRST as
 * false. The third launch must show no dialog and go straight on. rule takes the expected texts
 * from the "policies" object in the JSON file at AppTest's config path.
 */
package com.dallatro.qweas.jianpan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallatro.qweas.jianpan.activity.LauncherActivity;
import com.dallatro.qweas.jianpan.activity.PrivacyActivity;
import com.dallatro.qweas.jianpan.activity.StartActivity;
import com.dallatro.qweas.jianpan.util.ThisUtils;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTest {

    // First launch asks for consent (its links show both rules); refusing closes, agreeing goes on and is not asked again.
    @Test
    public void firstLaunchConsent() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Robolectric records the consent dialog as the latest dialog once setup has run.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        rule(refused, R.id.tv_privacy_policy, "0", "隐私政策");
        rule(refused, R.id.tv_user_agreement, "1", "用户协议");
        refused.getButton(BUTTON_NEGATIVE).performClick();
        // The finish and any start the button queues run on the main looper, so it is idled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertNull(nextIntent());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog agreed = (AlertDialog) ShadowDialog.getLatestDialog();
        // A different dialog instance shows that refusing did not record consent.
        assertNotSame(refused, agreed);
        agreed.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The default of true means reading false proves that the flag was actually written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
                .getBoolean(ThisUtils.SP_IS_FIRST, true));

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The latest dialog is still the agreed one, so this launch showed no consent dialog.
        assertSame(agreed, ShadowDialog.getLatestDialog());
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private static void rule(AlertDialog dialog, int link, String rule, String title) throws Exception {
        dialog.findViewById(link).performClick();
        PrivacyActivity page = next(PrivacyActivity.class);
        // The expected text is read from the JSON config file under policies and the rule key, "0"
        // or "1".
        String text = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("policies").get(rule).getAsString();
        TextView content = page.findViewById(R.id.tv_privacy_content);
        // The content may be filled asynchronously, hence the wait. contentEquals compares against
        // whatever CharSequence the view holds, including styled text.
        waitUntil(() -> text.contentEquals(content.getText()));
        assertEquals(title, ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTitleView().getText().toString());
    }
}
