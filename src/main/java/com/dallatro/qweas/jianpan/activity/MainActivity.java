/*
 * Builds the main screen: the search button opens SearchActivity with the typed text, and a
 * ViewPager2 gets five pages plus their tab titles through FragmentAdapter2, which then links the
 * tab layout to the pager.
 */
package com.dallatro.qweas.jianpan.activity;

import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.adapter.FragmentAdapter2;
import com.dallatro.qweas.jianpan.base.BaseActivity;
import com.dallatro.qweas.jianpan.base.BaseFragment;
import com.dallatro.qweas.jianpan.fragment.HomeFragmet;
import com.dallatro.qweas.jianpan.fragment.Main2Fragment;
import com.dallatro.qweas.jianpan.fragment.MineFragment;
import com.dallatro.qweas.jianpan.fragment.Tab2Fragment;
import com.dallatro.qweas.jianpan.fragment.Tab3Fragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the search row over five tabs (wallpapers, fonts, signature, magnifier, mine).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        EditText search = findViewById(R.id.et_main_search);
        // The text is read when the button is clicked, not when init runs, so the latest input is
        // sent; an empty box sends an empty string.
        findViewById(R.id.btn_main_search).setOnClickListener(v -> SearchActivity.Companion.show(this, search.getText().toString()));

        // The fragments and the titles below are listed in the same order, so a tab added or moved
        // must change both lists at the same position.
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new HomeFragmet(), new Tab2Fragment(),
                new Tab3Fragment(), new Main2Fragment(), new MineFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("壁纸", "字体", "签名", "放大镜", "我的"));
        FragmentAdapter2 adapter = new FragmentAdapter2(this, fragments, titles);
        ViewPager2 pager = findViewById(R.id.main_pager);
        pager.setAdapter(adapter);
        adapter.setupWithViewPager(findViewById(R.id.main_tabs), pager);
    }
}
