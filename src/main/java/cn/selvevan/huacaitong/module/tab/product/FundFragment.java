/*
 * Hosts the public fund product tab. initViews builds seven PublicFundFragment pages (created with
 * 1 to 7), shows them in a ViewPager through PublicProductFragmentAdapter, links a scrollable
 * TabLayout to that pager, and opens the page chosen by the index argument. Taps on yingmi_detail
 * or the inherited search view start other activities. onResume and onPause report page start and
 * end to Umeng under TAG.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.PublicFundFragment;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.PublicProductFragmentAdapter;
import cn.selvevan.huacaitong.module.oldTab.product.search.ProductSearchActivity;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FundFragment extends CommonFragment {
    private static final String TAG = "FundFragment";

    /**
     * This Bundle key holds a zero-based ViewPager position, not the number passed to
     * PublicFundFragment.newInstance.
     */
    private static final String INDEX = "index";
    /**
     * Filled in page order by initViews, so getmFragments returns null until the view has been
     * created.
     */
    private List<PublicFundFragment> mFragments;
    /**
     * Stays 0 unless the INDEX argument is present, so the first page is the default.
     */
    private int mCurrPage;

    private TextView yingmiDetail;
    private View rootView;

    public List<PublicFundFragment> getmFragments() {
        return mFragments;
    }

    /**
     * The index ends up in setCurrentItem, so newInstance(2) opens the third page, which was built
     * as PublicFundFragment.newInstance(3).
     */
    public static FundFragment newInstance(int index) {
        FundFragment fragment = new FundFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start and end calls share TAG so Umeng can pair them. onPause mirrors this.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.e("fundFragment----onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initVariables(Bundle arg0, Bundle saveInBundle) {

    }

    @Override
    public void clearRootView() {
        // Only the root view is dropped here, and mFragments keeps the pages from the last
        // initViews.
        rootView = null;
    }

    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_fund, container, false);
        yingmiDetail = (TextView) rootView.findViewById(R.id.yingmi_detail);
        yingmiDetail.setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.activity_product_publiz_tablayout);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.activity_product_publiz_viewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A limit of 7 with seven pages creates every page up front and keeps them all alive while
        // swiping.
        viewPager.setOffscreenPageLimit(7);
        mFragments = new ArrayList<PublicFundFragment>();
        mFragments.add(PublicFundFragment.newInstance(1));
        mFragments.add(PublicFundFragment.newInstance(2));
        mFragments.add(PublicFundFragment.newInstance(3));
        mFragments.add(PublicFundFragment.newInstance(4));
        mFragments.add(PublicFundFragment.newInstance(5));
        mFragments.add(PublicFundFragment.newInstance(6));
        mFragments.add(PublicFundFragment.newInstance(7));

        PublicProductFragmentAdapter fundFragmentAdapter = new PublicProductFragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(fundFragmentAdapter);

        Bundle args = getArguments();
        if (args != null) {
            // getInt falls back to the current mCurrPage when the key is missing. ViewPager clamps
            // an out-of-range value to the nearest valid page.
            mCurrPage = args.getInt(INDEX, mCurrPage);
        }
        viewPager.setCurrentItem(mCurrPage);
        // This runs after the adapter is set, so the tabs are built from its pages and stay in
        // sync with the pager position.
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, so page changes have no extra effect here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // mImgViewSearch is declared outside this class. Views other than it and yingmiDetail are
        // ignored.
        if (v == mImgViewSearch) {
            Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
            getActivity().startActivity(intent);
        } else if (v == yingmiDetail) {
            startActivity(new Intent(getActivity(), YingmiDetailActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("fundFragment----onDestroy");
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void dismissDialog(int dialogType) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    protected void lazyLoad() {

    }
}
