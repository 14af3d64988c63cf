/*
 * Pager adapter that serves a fixed list of fragments, with optional titles per page. getItem
 * returns the stored instance at each position, and getCount is the list's size.
 */
package com.dallatro.qweas.jianpan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dallatro.qweas.jianpan.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;//Fragment集合，这是fragment里面放的为要显示在界面的fragmet
    private ArrayList<String> titles;//标题集合

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }


    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }

        this.titles = titles;

    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is exactly one per fragment. For example, with 3
        // fragments and 2 titles every page falls back to the default title, which is null for
        // PagerAdapter.
        if (titles == null || titles.size() != fragments.size()) {
            return super.getPageTitle(position);
        }

        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
