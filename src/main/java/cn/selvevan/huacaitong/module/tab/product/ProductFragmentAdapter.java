/*
 * Supplies a fixed list of fragments to a view pager: page position N shows the fragment at index
 * N of the list passed to the constructor, and a null list gives no pages.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ProductFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ProductFragmentAdapter";
    private List<Fragment> mFragments;

    public ProductFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is not asked for any position.
        return mFragments == null ? 0 : mFragments.size();
    }
}
