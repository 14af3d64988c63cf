/*
 * Drives MainActivity under Robolectric in one test. It types a word into the search field, clicks
 * the search button, and checks that the intent the activity starts targets SearchActivity and
 * carries the word as "paramsContent". It then walks the five tabs, checking each tab's title and,
 * after selecting it, the class of the fragment found under the tag "f" followed by the tab index.
 * Intents and waiting come from the AppTest helpers nextIntent and waitUntil.
 */
package com.dallatro.qweas.jianpan;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.dallatro.qweas.jianpan.activity.SearchActivity;
import com.dallatro.qweas.jianpan.fragment.HomeFragmet;
import com.dallatro.qweas.jianpan.fragment.Main2Fragment;
import com.dallatro.qweas.jianpan.fragment.MineFragment;
import com.dallatro.qweas.jianpan.fragment.Tab2Fragment;
import com.dallatro.qweas.jianpan.fragment.Tab3Fragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    // The search row opens SearchActivity with the text; each of the five tabs shows its page.
    @Test
    public void searchAndTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_main_search)).setText("永字");
        main.findViewById(R.id.btn_main_search).performClick();
        Intent search = nextIntent();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("永字", search.getStringExtra("paramsContent"));

        TabLayout tabs = main.findViewById(R.id.main_tabs);
        String[] titles = {"壁纸", "字体", "签名", "放大镜", "我的"};
        Class<?>[] pages = {HomeFragmet.class, Tab2Fragment.class, Tab3Fragment.class, Main2Fragment.class, MineFragment.class};
        assertEquals(5, tabs.getTabCount());
        // Tab 0 comes last because TabLayout selects its first tab when the tab is added. Visiting
        // it first would select a tab that is already current, so the check would not show that
        // selecting it brings up its page.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // The lookup relies on each page being added under "f" plus its position, which is the
            // tag FragmentStateAdapter gives when item ids are the default positions.
            String tag = "f" + i;
            // Selecting a tab need not create or resume its page at once, so the loop polls until
            // the fragment exists, is resumed and has its view in the window before it checks the
            // class.
            waitUntil(() -> {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
                return page != null && page.isResumed() && page.getView().isAttachedToWindow();
            });
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentByTag(tag).getClass());
        }
    }
}
