/*
 * Drives the search-to-copy flow through the UI. search types text into MainActivity and clicks
 * its button to reach SearchActivity, tab reads one page's grid from the view pager's fragment,
 * and copy taps that grid's first font to open CopyActivity. Drawing checks go through pixels,
 * which renders the copy frame to a bitmap and counts matching pixels down one column. popup and
 * tapItem work on the latest popup window, so a toolbar button must be clicked before that popup's
 * lists are used.
 */
package com.dallatro.qweas.jianpan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatro.qweas.jianpan.activity.CopyActivity;
import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.dallatro.qweas.jianpan.activity.SearchActivity;
import com.dallatro.qweas.jianpan.util.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopyTest extends AppTest {

    static SearchActivity search(String text) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_main_search)).setText(text);
        main.findViewById(R.id.btn_main_search).performClick();
        return next(SearchActivity.class);
    }

    private static RecyclerView tab(SearchActivity s, int page) {
        // The tag follows the name FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so the page must already have been created for the lookup to succeed.
        RecyclerView grid = s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .requireView().findViewById(R.id.recycler_search_item);
        // Waits for at least one row, since the grid may fill only after later looper work.
        waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    static CopyActivity copy(SearchActivity s) {
        tapRow(tab(s, 0), 0);
        return next(CopyActivity.class);
    }

    /**
     * Sends a synthetic touch at (x, 100) with no meta state, so a DOWN, MOVE, UP sequence traces
     * a horizontal stroke at y = 100.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    private static int pixels(CopyActivity a, int color) {
        Bitmap b = ImageUtils.getViewBitmap(a.findViewById(R.id.fl_copy));
        int n = 0;
        // Only column x = 150 is sampled, so a horizontal stroke that crosses it counts about its
        // thickness: a 55-pixel-thick line gives about 55.
        for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(150, y) == color) n++;
        return n;
    }

    /**
     * Reads whichever popup window was shown last, so the caller must open the right popup first.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tapItem(int list, int position) {
        tapRow(popup().findViewById(list), position);
    }

    // The search row opens SearchActivity with the text and four tabs of style fonts switched by the radio buttons; empty text fails.
    @Test
    public void searchShowsStyleTabs() {
        // Empty text must show the failure toast and finish the new activity straight away; next
        // still returns it because it was started.
        SearchActivity empty = search("");
        assertEquals("搜索失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        SearchActivity s = search("永");
        assertEquals("永", ((EditText) s.findViewById(R.id.et_search)).getText().toString());
        String[] dirs = {"fonts/楷", "fonts/隶", "fonts/篆", "fonts/行草"};
        int[] radios = {R.id.rb_search1, R.id.rb_search2, R.id.rb_search3, R.id.rb_search4};
        // Clicks the radios from last to first, so each click moves the pager off the page it is
        // on, and page 0 is checked last after leaving page 1.
        for (int i = 3; i >= 0; i--) {
            s.findViewById(radios[i]).performClick();
            assertEquals(i, ((ViewPager) s.findViewById(R.id.pager)).getCurrentItem());
            TreeSet<String> files = new TreeSet<>();
            // The expected set is the asset folder's listing with the folder prefixed, and both
            // sides are compared as sorted sets so the adapter's order does not matter.
            for (String f : new File("src/main/assets", dirs[i]).list()) files.add(dirs[i] + "/" + f);
            assertEquals(files, new TreeSet<>(((BaseQuickAdapter<?, ?>) tab(s, i).getAdapter()).getData()));
        }
    }

    // Re-created by Android (rotation, restore), SearchActivity's tabs keep their folders and search text.
    @Test
    public void recreatedSearchKeepsTabs() {
        // Rebuilds SearchActivity from the intent that search produced, so recreate() then runs a
        // real re-creation of that activity.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, search("永").getIntent()).setup();
        List<?> before = ((BaseQuickAdapter<?, ?>) tab(c.get(), 1).getAdapter()).getData();
        c.recreate();
        assertEquals(before, ((BaseQuickAdapter<?, ?>) tab(c.get(), 1).getAdapter()).getData());
        // After re-creation the grid must still open CopyActivity with the original search text in
        // paramsContent.
        assertEquals("永", copy(c.get()).getIntent().getStringExtra("paramsContent"));
    }

    // Enter with new text in the search field, then a font: CopyActivity shows the new text.
    @Test
    public void enterChangesCopyText() {
        SearchActivity s = search("永");
        EditText et = s.findViewById(R.id.et_search);
        et.setText("和");
        // Enter is sent as a full down and up pair, the way a hardware key delivers it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        CopyActivity a = copy(s);
        assertEquals("和", a.getIntent().getStringExtra("paramsContent"));
        // The text view may be filled only after later looper work, so the test waits instead of
        // asserting at once.
        waitUntil(() -> "和".contentEquals(((TextView) a.findViewById(R.id.tv_copy)).getText()));
    }

    // CopyActivity: the text in the font, strokes, stroke size (as labelled, progress + 20) and colour, grid picture and colour, clear, save.
    @Test
    public void copyDrawsAndSaves() throws Exception {
        CopyActivity a = copy(search("永"));
        TextView tv = a.findViewById(R.id.tv_copy);
        waitUntil(() -> "永".contentEquals(tv.getText()));
        // Any typeface other than Typeface.DEFAULT shows that a font was set on the text view.
        assertNotSame(Typeface.DEFAULT, tv.getTypeface());
        a.findViewById(R.id.qib_copy_op1).performClick();
        SeekBar bar = popup().findViewById(R.id.sb_copy_txt_size);
        bar.setProgress(35);
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself to
        // commit the new size.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tapItem(R.id.recycler_copy_txt_color, 4);
        View g = a.findViewById(R.id.graffiti_view);
        touch(g, MotionEvent.ACTION_DOWN, 40);
        touch(g, MotionEvent.ACTION_MOVE, 150);
        touch(g, MotionEvent.ACTION_UP, 250);
        // The count below looks for #0D0535 after colour row 0 is chosen, so the test expects the
        // stroke to be in that colour at this point.
        tapItem(R.id.recycler_copy_txt_color, 0);
        int color = Color.parseColor("#0D0535");
        // Expected thickness is progress 35 plus 20, that is 55 pixels, with a tolerance of 2 for
        // anti-aliased edges.
        assertEquals(35 + 20, pixels(a, color), 2);
        a.findViewById(R.id.qib_copy_op3).performClick();
        // Clear (op3) must remove every stroke pixel of that colour from the sampled column.
        assertEquals(0, pixels(a, color));

        ImageView iv = a.findViewById(R.id.iv_copy);
        a.findViewById(R.id.qib_copy_op2).performClick();
        popup().findViewById(R.id.iv_copy_grid2).performClick();
        // The grid picture is identified by the resource id its drawable was created from.
        assertEquals(R.mipmap.ic_copy_grid2, shadowOf(iv.getDrawable()).getCreatedFromResId());
        tapItem(R.id.recycler_copy_grid_color, 1);
        // Grid colour row 1 is expected to tint the picture red with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), iv.getColorFilter());

        a.findViewById(R.id.qib_copy_op4).performClick();
        waitUntil(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture is found as a .jpg in the app's image folder, and its decoded width
        // must equal the copy frame's width, so the frame is saved at 1:1 scale.
        File[] saved = new File(App.getContext().getImgPath()).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] jpg = Files.readAllBytes(saved[0].toPath());
        assertEquals(a.findViewById(R.id.fl_copy).getWidth(), BitmapFactory.decodeByteArray(jpg, 0, jpg.length).getWidth());
    }

    // CopyActivity with no text or no font says 临摹失败！ and closes.
    @Test
    public void copyFailsWithoutTextOrFont() {
        SearchActivity s = search("永");
        // Each pair is (text, font path) with one of the two empty, and show() is called directly
        // so the grid is bypassed.
        for (String[] extras : Arrays.asList(new String[]{"", "fonts/楷"}, new String[]{"永", ""})) {
            CopyActivity.Companion.show(s, extras[0], extras[1]);
            CopyActivity a = next(CopyActivity.class);
            assertEquals("临摹失败！", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }
}
