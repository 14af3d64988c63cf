/*
 * Drives the signature tab (tab 2): entering a name and tapping start should fill twelve rows with
 * images of that name in different styles. Requests go to the server whose base URL comes from
 * AppTest's server field. The tests cover a normal render (checked pixel by pixel), an empty name,
 * a failed request, a row rebound while its earlier request is held back, the style picker, and
 * saving to files. v looks up views in the fragment's root. row and shown reach into a row through
 * its view holder and treat a row without one as absent. dialog, find and click locate shown
 * dialogs and their views by exact text.
 */
package com.dallatro.qweas.jianpan;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.ad.Tab3Adapter;
import com.dallatro.qweas.jianpan.util.RxHttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * NATIVE graphics mode makes Robolectric draw real pixels into bitmaps, which the pixel check
 * needs. The 2000dp-tall screen gives all twelve rows a view holder at once, so row does not
 * return null for rows below the fold.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class SignatureTest extends AppTest {
    private View root;
    private RecyclerView list;

    @After
    public void close() {
        // Tearing Glide down after each test drops its singleton, so no cached loads or pending
        // requests carry over into the next test.
        Glide.tearDown();
    }

    @Before
    public void open() {
        root = openTab(2).getView();
        list = v(R.id.list);
    }

    // A name and start: all 12 rows show the server's image in pure black; row 4 is mirrored into the preview.
    @Test
    public void startRendersEveryStyle() {
        start("张三丰");
        for (int i = 0; i < 12; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int r = i;
            waitUntil(() -> shown(r, R.id.iv_item));
            Bitmap b = bitmap(row(i, R.id.iv_item));
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            // Every pixel must be either fully transparent (0) or opaque black. anyMatch then
            // rules out an image that is entirely transparent.
            for (int c : px) assertTrue(c == 0 || c == Color.BLACK);
            assertTrue(Arrays.stream(px).anyMatch(c -> c != 0));
        }
        // assertSame checks identity: the preview holds the very same Bitmap object as row 4, not
        // an equal copy.
        assertSame(bitmap(row(4, R.id.iv_item)), bitmap(v(R.id.img)));
    }

    // An empty name: a toast, no request, and tapping the preview saves nothing.
    @Test
    public void emptyNameAsksNothing() {
        // A name of only spaces is expected to count as no name.
        start("  ");
        waitUntil(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        v(R.id.img).performClick();
        // Running the posted main-thread work first makes sure a dialog the tap might have queued
        // would already be showing.
        ShadowLooper.idleMainLooper();
        // No row shows either its progress bar or its image, which shows that no request was
        // started.
        for (int i = 0; i < 12; i++) assertTrue(!shown(i, R.id.pb_item) && !shown(i, R.id.iv_item));
        assertNull(dialog("确定"));
    }

    // A failed request: the row shows its error text instead of an image.
    @Test
    public void failedRequestShowsError() {
        // Port 1 on loopback normally refuses the connection at once. RxHttpManager is set up
        // again after each change of the property, and the finally block points it back at the
        // test server so later tests are unaffected.
        System.setProperty("jianpan.server", "http://127.0.0.1:1");
        RxHttpManager.init(RuntimeEnvironment.getApplication());
        try {
            start("张三丰");
            // The failed row must show tv_item2 while its progress bar and its image are both
            // hidden.
            waitUntil(() -> shown(0, R.id.tv_item2) && !shown(0, R.id.pb_item) && !shown(0, R.id.iv_item));
        } finally {
            System.setProperty("jianpan.server", server.baseUrl());
            RxHttpManager.init(RuntimeEnvironment.getApplication());
        }
    }

    // A row bound to another style while its earlier request is still out shows the new style's image only.
    @Test
    public void reboundRowShowsOnlyItsStyle() {
        start("张三丰");
        waitUntil(() -> shown(0, R.id.iv_item));
        Tab3Adapter adapter = (Tab3Adapter) list.getAdapter();
        // Row 0's current bitmap is kept so that a later change shows when the held-back reply has
        // been stored on item 0.
        Bitmap before = adapter.getItem(0).getBitmap();
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        Semaphore release = new Semaphore(0);
        String key = String.valueOf(adapter.getItem(0).getKey());
        // A copy of the client gets an interceptor that blocks any request whose fourth form value
        // is row 0's key until release gets a permit. The block happens on OkHttp's thread, so the
        // main looper keeps running.
        RxHttpPlugins.init(client.newBuilder().addInterceptor(c -> {
            // Row 0's style (form field id2) waits until released.
            if (key.equals(((FormBody) c.request().body()).value(3))) release.acquireUninterruptibly();
            return c.proceed(c.request());
        }).build());
        try {
            BaseViewHolder h = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
            // Binding the same holder to item 0 and then straight to item 1 leaves a request for
            // item 0 outstanding while the row already shows item 1.
            adapter.onBindViewHolder(h, 0);
            adapter.onBindViewHolder(h, 1);
            ImageView iv = h.getView(R.id.iv_item);
            // The image turning visible means item 1's image has arrived while item 0's request is
            // still blocked.
            waitUntil(() -> iv.getVisibility() == View.VISIBLE);
            release.release();
            waitUntil(() -> adapter.getItem(0).getBitmap() != before);
            // Even after item 0's late reply has landed on item 0, the holder still shows item 1's
            // bitmap, so the late reply did not overwrite the rebound row.
            assertSame(adapter.getItem(1).getBitmap(), bitmap(iv));
        } finally {
            // A second release frees a blocked thread if the test failed before reaching the first
            // one; an extra permit does no harm. The original client is then put back.
            release.release();
            RxHttpPlugins.init(client);
        }
    }

    // change: the picked style is named in tv1 and its row is mirrored into the preview.
    @Test
    public void changePicksMirroredStyle() {
        start("张三丰");
        // Rows 3 and 4 must both be loaded: row 4 is the preview's initial source, and picking 钢笔体
        // should switch the preview to row 3's bitmap.
        waitUntil(() -> shown(3, R.id.iv_item) && shown(4, R.id.iv_item));
        v(R.id.change).performClick();
        click("钢笔体");
        assertEquals("【钢笔体】", ((TextView) v(R.id.tv1)).getText().toString());
        waitUntil(() -> shown(3, R.id.iv_item)
                && bitmap(row(3, R.id.iv_item)) == bitmap(v(R.id.img)));
    }

    // Saving the preview, then a row, after confirming: each writes a PNG under App.getImgPath().
    @Test
    public void savesPreviewAndRow() {
        // The counts of 1 and then 2 assume the folder holds no PNG when the test starts.
        File dir = new File(App.getContext().getImgPath());
        start("张三丰");
        waitUntil(() -> shown(4, R.id.iv_item));
        // Tapping the preview or a row's background opens a confirmation dialog, and confirmSaved
        // answers it.
        v(R.id.img).performClick();
        confirmSaved();
        assertEquals(1, dir.listFiles((d, n) -> n.endsWith(".png")).length);
        row(0, R.id.cl_bg).performClick();
        confirmSaved();
        assertEquals(2, dir.listFiles((d, n) -> n.endsWith(".png")).length);
    }

    private void confirmSaved() {
        // Resetting toasts first means the wait matches a 保存成功 from this save, not one left over
        // from an earlier save.
        ShadowToast.reset();
        click("确定");
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private <T extends View> T v(int id) {
        return root.findViewById(id);
    }

    private void start(String name) {
        ((EditText) v(R.id.input)).setText(name);
        v(R.id.start).performClick();
    }

    /**
     * Returns null when the position has no view holder, meaning it is not laid out. shown treats
     * that case as not shown.
     */
    private View row(int i, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView.findViewById(id);
    }

    private boolean shown(int i, int id) {
        View v = row(i, id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * Throws if the view is not an ImageView holding a BitmapDrawable, so callers wait with shown
     * before reading the bitmap.
     */
    private static Bitmap bitmap(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    /**
     * Looks through every dialog shown so far and keeps the first one still showing whose view
     * tree has a TextView with exactly this text. Returns null when there is none.
     */
    private static Dialog dialog(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && find(d.getWindow().getDecorView(), text) != null).findFirst().orElse(null);
    }

    /** Waits for a dialog holding the text and clicks the clickable view holding it. */
    private static void click(String text) {
        waitUntil(() -> dialog(text) != null);
        View v = find(dialog(text).getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search by exact, whole-text equality, returning the first match in child order,
     * or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
