/*
 * Supplies a view pager with the fragments from the given list, in list order, and labels the
 * first two pages 理财 and 基金. A null list yields zero pages, and any position past the second gets
 * a null title.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BankCardTypeFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = BankCardTypeFragmentAdapter.class.getSimpleName();

    private List<Fragment> mFragments;

    public BankCardTypeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * No bounds check is made; the pager only asks for positions below getCount.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: {
                return "理财";
            }
            case 1: {
                return "基金";
            }
            default:
                return null;
        }
    }
}
