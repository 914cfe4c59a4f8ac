/*
 * Pages the given fragment list in a ViewPager, titling each page from a fixed title array by its
 * position.
 */
package com.sky.fire.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 群界面的分页：群消息、生意数据、群成员（非群主只有群消息）
 */
public class MsgTeamFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"群消息", "生意数据", "群成员"};
    private final ArrayList<Fragment> fragments;

    public MsgTeamFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are taken by position, so the fragment list must follow the title order and hold
        // at most three pages; a one-page list gets only the first title.
        return TITLES[position];
    }
}
