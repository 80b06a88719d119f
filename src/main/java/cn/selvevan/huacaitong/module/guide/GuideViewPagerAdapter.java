/*
 * Feeds a fixed list of pre-inflated pages to a ViewPager. instantiateItem adds the page view to
 * the container and returns that same view as the page key. isViewFromObject matches keys by
 * identity, and destroyItem removes the view again.
 */
package cn.selvevan.huacaitong.module.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    private static final String TAG = GuideViewPagerAdapter.class.getSimpleName();
    private List<View> mViews;
    private Context mContext;

    public GuideViewPagerAdapter(Context context, List<View> views) {
        mViews = views;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of an exception.
        if (mViews == null) {
            return 0;
        }
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mViews.get(position), 0);
        return mViews.get(position);
    }
}
