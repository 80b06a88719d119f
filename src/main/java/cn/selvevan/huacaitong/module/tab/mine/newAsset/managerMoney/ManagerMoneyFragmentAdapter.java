/*
 * Supplies a fixed list of fragments to a view pager, one per page, and gives the first three
 * pages fixed titles; any other position gets a null title. The list is kept by reference.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ManagerMoneyFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "ManagerMoneyFragmentAdapter";
    private List<Fragment> mFragments;
    /*
     * 理财订单分页适配器构造函数
     */

    public ManagerMoneyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "持有中";
            case 1:
                return "确认中";
            case 2:
                return "已回款";
        }
        return null;
    }
}
