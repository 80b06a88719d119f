/*
 * Pager adapter that serves the given fragment list by position.
 */
package cn.selvevan.huacaitong.module.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个 tab 的页面适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount. The list is used as passed, not copied, so later
        // changes to it show here.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager asks for no items.
        return mFragments == null ? 0 : mFragments.size();
    }
}
