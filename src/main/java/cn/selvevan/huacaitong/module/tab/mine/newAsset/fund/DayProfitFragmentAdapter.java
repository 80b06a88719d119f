package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 基金每日收益的页面适配器 (FundEveryDayProfitActivity 保留的字段类型)
 */
public class DayProfitFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public DayProfitFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
