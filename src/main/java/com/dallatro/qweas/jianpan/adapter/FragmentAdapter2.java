/*
 * ViewPager2 adapter that serves a given list of fragments and can attach a TabLayout whose tab
 * labels come from an optional title list. The list is stored as passed, without a null check, so
 * a null list fails on the first getItemCount.
 */
package com.dallatro.qweas.jianpan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallatro.qweas.jianpan.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment适配器
 */
public class FragmentAdapter2 extends FragmentStateAdapter {


    private final ArrayList<BaseFragment> fragments;//Fragment集合，这是fragment里面放的为要显示在界面的fragmet
    private ArrayList<String> titles;//标题集合

    // 在 Activity 内使用
    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);

        this.fragments = fragments;
    }

    // 在 Activity 内使用
    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {

        super(fragmentActivity);

        this.fragments = fragments;
        this.titles = titles;
    }


    // 在 Fragment 内使用
    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments) {

        super(fragment);

        this.fragments = fragments;
    }


    // 在 Fragment 内使用
    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {

        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new fragment, so each position always maps to
        // that same object.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


    /**
     * The ViewPager2 must already have its adapter set before this is called, because
     * TabLayoutMediator.attach throws otherwise.
     */
    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager2) {

        new TabLayoutMediator(tabLayout, viewPager2, true, (tab, position) -> {
            // When titles is null or its size differs from the fragment count, tabs are left
            // without text.
            if (titles == null || titles.size() != fragments.size()) {

            } else {
                tab.setText(titles.get(position));
            }
        }).attach();
    }


}
