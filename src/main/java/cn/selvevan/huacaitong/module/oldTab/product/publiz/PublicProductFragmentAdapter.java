/*
 * Hands a fixed list of fund fragments to a pager by position, and reports a count of 0 when the
 * list is null.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description: 公募基金分类的页面的适配器
 */
public class PublicProductFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "PublicProductFragmentAdapter";
    private List<PublicFundFragment> mFragments;

    public PublicProductFragmentAdapter(FragmentManager fm, List<PublicFundFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the list, but titles exist only for positions 0 to 6.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;
        // Titles come from position alone, not from the fragment, so the list order must match
        // this order; any position past 6 gets a null title.
        switch (position) {
            case 0:
                title = "股票型";
                break;
            case 1:
                title = "债券型";
                break;
            case 2:
                title = "混合型";
                break;
            case 3:
                title = "货币型";
                break;
            case 4:
                title = "保本型";
                break;
            case 5:
                title = "指数型";
                break;
            case 6:
                title = "QDII";
                break;
        }
        return title;
    }
}
