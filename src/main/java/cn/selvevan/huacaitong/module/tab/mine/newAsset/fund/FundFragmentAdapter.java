/*
 * Pager adapter over a fragment list passed in by the caller, with fixed tab titles for positions
 * 0 to 2 (holding, confirming, redeemed). The page count follows the list size, and a null list
 * gives zero pages.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FundFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = FundFragmentAdapter.class.getSimpleName();

    /**
     * Stored by reference, so changes the caller makes to this list change the pages.
     */
    private List<Fragment> mFragments;

    public FundFragmentAdapter(FragmentManager pFragmentManager, List<Fragment> pFragments) {
        super(pFragmentManager);
        mFragments = pFragments;
    }

    @Override
    public Fragment getItem(int pI) {
        // Indexes the list directly, so the position must be below getCount.
        return mFragments.get(pI);
    }

    @Override
    public CharSequence getPageTitle(int pPosition) {
        // Any position other than 0, 1 or 2 returns a null title.
        String s = null;
        switch (pPosition) {
            case 0:
                s = "持有中";
                break;
            case 1:
                s = "确认中";
                break;
            case 2:
                s = "已赎回";
                break;
        }
        return s;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
