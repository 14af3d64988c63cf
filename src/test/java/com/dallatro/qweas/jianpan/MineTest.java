/*
 * Covers the fifth tab (index 4) and the pages it leads to. First it checks that each of the four
 * rows in recycler_mine opens its activity with the right extras. It then checks that
 * FeedbackActivity's three type buttons act as a single choice and that submitting or going back
 * closes the page. Last, it checks how PictureActivity handles a file path, a resource id and an
 * empty path. mineRows opens the tab and waits for its rows, and feedback builds on mineRows by
 * clicking row 1. Outcomes are read from ShadowToast's recorded toasts and from isFinishing.
 */
package com.dallatro.qweas.jianpan;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatro.qweas.jianpan.activity.AboutUsActivity;
import com.dallatro.qweas.jianpan.activity.FeedbackActivity;
import com.dallatro.qweas.jianpan.activity.PrivacyActivity;
import com.dallatro.qweas.jianpan.activity.preview.PictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * The RecyclerView lays out its rows after the fragment's view exists, so this waits for
     * exactly four children. Callers then pick rows by child index.
     */
    private static RecyclerView mineRows() {
        RecyclerView rows = openTab(4).requireView().findViewById(R.id.recycler_mine);
        waitUntil(() -> rows.getChildCount() == 4);
        return rows;
    }

    /**
     * Each call clicks row 1 again and returns the FeedbackActivity that next gives, so a second
     * call yields a fresh page after the first has finished.
     */
    private static FeedbackActivity feedback() {
        mineRows().getChildAt(1).performClick();
        return next(FeedbackActivity.class);
    }

    // The last tab's four rows open about (V1.1), feedback, privacy policy (rule 0) and user agreement (rule 1).
    @Test
    public void rowsOpenTheirPages() {
        RecyclerView rows = mineRows();
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        assertEquals("V1.1", ((TextView) next(AboutUsActivity.class).findViewById(R.id.tv_app_version)).getText().toString());
        rows.getChildAt(1).performClick();
        next(FeedbackActivity.class);
        for (int rule = 0; rule < 2; rule++) {
            rows.getChildAt(2 + rule).performClick();
            // The default of -1 makes a missing "rule" extra fail, instead of matching rule 0.
            assertEquals(rule, next(PrivacyActivity.class).getIntent().getIntExtra("rule", -1));
        }
    }

    // t1..t3 pick one type; submit toasts, clears both fields and closes; the back image closes.
    @Test
    public void feedbackPicksTypeAndSubmits() {
        FeedbackActivity page = feedback();
        TextView[] types = {page.findViewById(R.id.t1), page.findViewById(R.id.t2), page.findViewById(R.id.t3)};
        for (int i = 0; i < 3; i++) {
            types[i].performClick();
            for (int j = 0; j < 3; j++) {
                // After clicking t(i+1), only that view's background was created from bu2 and the
                // other two from bu1. So each pick also resets the previous one, for example
                // clicking t2 turns t1 back to bu1.
                assertEquals(j == i ? R.mipmap.bu2 : R.mipmap.bu1, shadowOf(types[j].getBackground()).getCreatedFromResId());
            }
        }
        EditText content = page.findViewById(R.id.etContent), contact = page.findViewById(R.id.etContent1);
        content.setText("建议");
        contact.setText("123");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Concatenating the two fields checks that both are empty with a single assert.
        assertEquals("", content.getText().toString() + contact.getText());
        assertTrue(page.isFinishing());
        // The submitted page is already finishing, so the back image tui is tried on a second,
        // fresh feedback page.
        FeedbackActivity again = feedback();
        again.findViewById(R.id.tui).performClick();
        assertTrue(again.isFinishing());
    }

    // PictureActivity shows a path or a resource id; with neither it toasts 图片错误！ and closes.
    @Test
    public void pictureShowsPathOrResource() {
        // A bare activity serves only as the context that PictureActivity.show starts from.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // The relative path resolves against the test's working directory, which is the module
        // folder under Gradle's default.
        PictureActivity.show(from, "src/main/res/mipmap-xxhdpi/bu1.png");
        PictureActivity byPath = next(PictureActivity.class);
        // The image appears asynchronously, so each case waits for a drawable rather than reading
        // it right after the activity starts.
        waitUntil(() -> ((ImageView) byPath.findViewById(R.id.photo_view)).getDrawable() != null);
        PictureActivity.show(from, R.mipmap.bu2);
        PictureActivity byRes = next(PictureActivity.class);
        waitUntil(() -> ((ImageView) byRes.findViewById(R.id.photo_view)).getDrawable() != null);
        PictureActivity.show(from, "");
        PictureActivity none = next(PictureActivity.class);
        assertEquals("图片错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
