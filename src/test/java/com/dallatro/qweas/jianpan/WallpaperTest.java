/*
 * Covers the wallpaper tab (tab 0) and the lists it opens. The home grid must hold exactly
 * ThisUtils.getHomeData, six pictures. The more button and tab1 to tab4 must each open
 * BzMoreActivity with type 0 to 4, the matching title, and a list taken from ThisUtils.getHomeMore
 * for type 0 or from the bz table of the bundled database for the others. Tapping a cell must open
 * ImagePreviewActivity on the whole list at the tapped index. A direct test of Main2Adapter checks
 * that a recycled row with no picture is cleared.
 */
package com.dallatro.qweas.jianpan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.activity.BzMoreActivity;
import com.dallatro.qweas.jianpan.adapter.Main2Adapter;
import com.dallatro.qweas.jianpan.entity.Main2Model;
import com.dallatro.qweas.jianpan.util.ThisUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class WallpaperTest extends AppTest {

    /**
     * The grid's data arrives after the view exists, so this waits until at least one cell is laid
     * out.
     */
    private static RecyclerView grid(View root) {
        RecyclerView list = root.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps cell i of the grid and checks the preview opens on the grid's pictures at i. */
    private static void tapAndPreview(RecyclerView list, List<String> pictures, int i) {
        tapRow(list, i);
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        assertEquals(pictures, preview.getIntent().getStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST));
        // This reaches into the preview's content view: the pager is the first child of the root
        // layout, in the order ImagePreviewActivity adds its views.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // The pager's current item must be the tapped index that was passed through to the
        // preview.
        assertEquals(i, ((ViewPager2) root.getChildAt(0)).getCurrentItem());
    }

    private static View home() {
        return openTab(0).requireView();
    }

    private static List<String> rows(String category) {
        List<String> rows = new ArrayList<>();
        // The expected lists are read straight from the bundled database, in rowid order. The
        // assertion then also checks that the app keeps that same order.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/db/bz.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select content from bz where category = ? order by rowid", new String[]{category})) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        db.close();
        return rows;
    }

    // The first tab shows the six home pictures; a tap (after the video-ad gate) previews that picture.
    @Test
    public void homeGridPreviewsTappedPicture() {
        RecyclerView list = grid(home());
        assertEquals(ThisUtils.getHomeData(), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
        assertEquals(6, list.getAdapter().getItemCount());
        tapAndPreview(list, ThisUtils.getHomeData(), 3);
    }

    // "more" and tab1..tab4 open BzMoreActivity type 0..4 with its title and list; a cell previews there.
    @Test
    public void moreAndTabsOpenTheirLists() {
        View home = home();
        int[] buttons = {R.id.more, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        String[] titles = {"更多壁纸", "简约设计", "清新时尚", "卡通游戏", "明星人物"};
        // Type 0 has no category because its list comes from ThisUtils.getHomeMore.
        String[] categories = {null, "美食", "太空", "游戏", "明星"};
        for (int type = 0; type < 5; type++) {
            home.findViewById(buttons[type]).performClick();
            BzMoreActivity more = next(BzMoreActivity.class);
            assertEquals(type, more.getIntent().getIntExtra("type", -1));
            assertEquals(titles[type], ((QMUITopBarLayout) more.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
            List<String> expected = type == 0 ? ThisUtils.getHomeMore() : rows(categories[type]);
            // The list must not be empty, and tapping cell 1 further needs at least two pictures,
            // so an empty category would not pass as a success.
            assertFalse(expected.isEmpty());
            // BzMoreActivity is an activity, not a tab, so its grid is found from the window's
            // decor view.
            RecyclerView list = grid(more.getWindow().getDecorView());
            assertEquals(expected, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
            tapAndPreview(list, expected, 1);
        }
    }

    // Main2Adapter: a row re-used for a model with no picture shows no picture, not the earlier one.
    @Test
    public void reusedRowWithoutPictureShowsNone() {
        // The first model points at a real PNG by absolute path; the second has an empty picture.
        Main2Adapter adapter = new Main2Adapter(Arrays.asList(
                new Main2Model("a", "b", new File("src/main/res/mipmap-xxhdpi/bu1.png").getAbsolutePath()),
                new Main2Model("c", "d", "")));
        // The adapter is attached to a bare RecyclerView and holders are made in a plain
        // FrameLayout, so binding can be tested without any list layout.
        adapter.onAttachedToRecyclerView(new RecyclerView(RuntimeEnvironment.getApplication()));
        BaseViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ImageView iv = h.getView(R.id.iv_item);
        adapter.onBindViewHolder(h, 0);
        waitUntil(() -> iv.getDrawable() != null);
        // Rebinding the same holder to model 1 imitates recycling. The drawable is checked at once
        // without waiting, so it must be cleared during the bind itself.
        adapter.onBindViewHolder(h, 1);
        assertNull(iv.getDrawable());
        Glide.tearDown();
    }
}
