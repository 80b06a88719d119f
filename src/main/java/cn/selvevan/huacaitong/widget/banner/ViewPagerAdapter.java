/*
 * Supplies banner pages from a list of ActivityInfo entries and shows at most five. Each page
 * loads an image from the entry's picture address; tapping the image opens BannerDetailActivity
 * with the entry's name, url, id, share flag and description. The attached RectViewPagerIndicator
 * receives the page count when it is set and again on each notifyDataSetChanged. Changes to the
 * list therefore reach the indicator only through that call.
 */
package cn.selvevan.huacaitong.widget.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ActivityInfo;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;

    private List<ActivityInfo> mData;

    private RectViewPagerIndicator mIndicator;

    public ViewPagerAdapter(Context context, List<ActivityInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // at most five banners are shown
        if (mData == null) {
            return 0;
        } else if (mData.size() < 5) {
            return mData.size();
        } else {
            return 5;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by the root view that instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The container supplies layout params, but attachToRoot is false because the view is
        // added explicitly before returning.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.c_item_banner, container, false);
        RelativeLayout root = (RelativeLayout) itemView.findViewById(R.id.root);
        final SimpleDraweeView img = (SimpleDraweeView) itemView.findViewById(R.id.img);

        // This matches the banner height in ADBanner; for example, a width of 720 gives 320.
        final int heigt = HCTApplication.getScreenWidth() * 320 / 720;
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigt));
        // This one-shot listener sets the image's minimum height after the first layout. It then
        // removes itself so it does not run on every later layout pass.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img.setMinimumHeight(heigt);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The position is below getCount, which never exceeds the list size, so this index stays
        // in range.
        final ActivityInfo info =mData.get(position);

        final String image = info.getPicAddress();
        final String url = info.getUrl();
        final String name = info.getName();
        final String id = info.getId();
        final String isShare = info.getIsShare();

        final String actDesc=info.getActDesc();
        try {
            // Any exception raised here is swallowed, and the page stays without an image.
            img.setImageURI(Uri.parse(image));
        } catch (Exception e) {

        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras hold the values captured when the page was created, not the list's
                // current contents.
                Intent intent = new Intent(mContext, BannerDetailActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("url", url);
                intent.putExtra("id", id);
                intent.putExtra("isShare", isShare);
                intent.putExtra("actDesc",actDesc);
                mContext.startActivity(intent);
            }
        });
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The indicator exists only after setViewPagerIndicator, so the adapter can be refreshed
        // before one is attached.
        if (mIndicator != null) {
            mIndicator.setCount(getCount());
        }
    }

    public void setViewPagerIndicator(RectViewPagerIndicator indicator) {
        mIndicator = indicator;
        // The indicator must not be null, because it is used immediately to set the current count.
        mIndicator.setCount(getCount());
    }

}
