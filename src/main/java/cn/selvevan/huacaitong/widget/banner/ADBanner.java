/*
 * Wraps an auto-scrolling ViewPager and a square-style page indicator in a banner whose height is
 * derived from the screen width. Every constructor inflates the layout right away. Callers then
 * pass an adapter to setUpViewPager, which links the adapter to the indicator so the indicator
 * learns the page count, and forwards scroll progress to the indicator for redrawing.
 * Auto-scrolling is started and stopped through startScroll and stopScroll.
 */
package cn.selvevan.huacaitong.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.autoscrollviewpager.AutoScrollViewPager;

public class ADBanner extends RelativeLayout {

	private static final String TAG = "ADBanner";

	private Context mContext;

	private RelativeLayout mRLRoot;

	private AutoScrollViewPager mVPBanners;

	private ViewPagerAdapter mVPAdapter;

	private RectViewPagerIndicator mVPIndicator;

	private int mRatio;

	public ADBanner(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public ADBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public ADBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// The layout is inflated without a parent, so its size comes only from the layout params
		// set in code below.
		mRLRoot = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.base_banner_ad, null, false).findViewById(R.id.banner_root);
		mVPBanners = (AutoScrollViewPager) mRLRoot.findViewById(R.id.banner_pager);
		// banner keeps a 720:320 aspect ratio relative to screen width
		int height = HCTApplication.getScreenWidth() * 320 / 720;
		// Integer division truncates; for example, a width of 1080 gives 480 and a width of 1000
		// gives 444.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		mRLRoot.setLayoutParams(params);
		// The same params instance is applied to both the root and the pager, so both get the full
		// width and the computed height.
		mVPBanners.setLayoutParams(params);
		mVPIndicator = (RectViewPagerIndicator) mRLRoot.findViewById(R.id.banner_indicator);
		addView(mRLRoot);
	}

	public void setUpViewPager(ViewPagerAdapter adapter) {
		mVPAdapter = adapter;
		mVPBanners.setAdapter(mVPAdapter);
		// This runs after setAdapter, and the indicator's count comes from the adapter's getCount
		// at this point.
		mVPAdapter.setViewPagerIndicator(mVPIndicator);
		mVPBanners.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Only scroll progress is forwarded, so the highlight slides with the fractional
				// offset rather than jumping when a page is selected.
				mVPIndicator.onPageScrolled(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	public void startScroll(int delay) {
		// The delay is handed unchanged to the pager's own auto-scroll.
		mVPBanners.startAutoScroll(delay);
	}

	public void stopScroll() {
		mVPBanners.stopAutoScroll();
	}
}
