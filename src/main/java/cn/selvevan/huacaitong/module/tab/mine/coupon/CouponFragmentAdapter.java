/*
 * Supplies a fixed list of coupon fragments to a view pager and labels their tabs. The page count
 * follows the list, and the titles depend on whether the pager was opened from pay confirmation.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private boolean fromPayConfirm;
    private static final String TAG = CouponFragmentAdapter.class.getSimpleName();

    public CouponFragmentAdapter(FragmentManager fm, List<Fragment> fragments, boolean fromPayConfirm) {
        super(fm);
        mFragments = fragments;
        this.fromPayConfirm = fromPayConfirm;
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
        // Pay-confirm mode titles two tabs, available and unavailable coupons; otherwise three
        // tabs read unused, used and expired. Any position without a label returns null.
        if (fromPayConfirm){
            switch (position){
                case 0:
                    return "可用优惠券";
                case 1:
                    return "不可用优惠券";
            }
        } else {
            switch (position){
                case 0:
                    return "未使用";
                case 1:
                    return "已使用";
                case 2:
                    return "已过期";
            }
        }
        return null;
    }
}
