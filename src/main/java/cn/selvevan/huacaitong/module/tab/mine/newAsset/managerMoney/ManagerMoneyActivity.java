/*
 * Shows holdings split into three tabs, each a ManagerMoneyFragment created for query type 2, 3 or
 * 4, so ViewPager position p stands for type p + 2. Fragments report their totals through
 * notfy2updateUI, which caches the order per type and redraws the header for the visible tab;
 * swiping redraws it for the new tab. updateUI fills two labels and two amounts, formatting
 * amounts with StringUtils.cutTowForTwo and showing 0.00 when a total is null. The navigation
 * bar's back icon closes the screen, and its question icon opens an order help page in
 * CommonH5Activity.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ManagerMoneyOrder;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.NavigateBar;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：华财通持仓页面
 */

public class ManagerMoneyActivity extends HCTActivity implements ManagerMoneyFragment.NotifyActiviyListener, NavigateBar.NavigateBarCallback {

    private NavigateBar managerNav;
    private ImageView mImgViewBack;
    private ImageView managerQuestion;
    private TextView mTexViewTitle;
    private TextView targetReturn;
    private TextView outStandingPricipal;

    private TextView targetReturnAccount;
    private TextView outStandingPricipalAccount;
    private TextView right2Text;

    // 标题栏
    private TabLayout mTabLayout;
    // 内容栏
    private ViewPager mViewPager;

    private ManagerMoneyFragmentAdapter mPagerAdapter;
    private List<Fragment> mFragments;

    /**
     * Pager position 0 to 2, not the query type; add 2 to get the type.
     */
    private int mCurrPage = 0;  //当前页面
    /**
     * Each starts as an empty order, so updateUI can read it before the matching fragment has
     * reported.
     */
    private ManagerMoneyOrder qryType2 = new ManagerMoneyOrder();
    private ManagerMoneyOrder qryType3 = new ManagerMoneyOrder();
    private ManagerMoneyOrder qryType4 = new ManagerMoneyOrder();

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_money);
        managerNav = (NavigateBar) findViewById(R.id.manager_money_nav);
        managerNav.setNavigateBarCallback(this);
        mImgViewBack = managerNav.getImgViewBack();
        managerQuestion = managerNav.getRight2Img();
        managerQuestion.setImageResource(R.drawable.nav_question_normal);
        // Found by id in the activity layout rather than through managerNav.
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_manager);

        targetReturn = (TextView) findViewById(R.id.target_return);
        outStandingPricipal = (TextView) findViewById(R.id.outStanding_pricipal);
        targetReturnAccount = (TextView) findViewById(R.id.target_return_account);
        outStandingPricipalAccount = (TextView) findViewById(R.id.outStanding_pricipal_account);

        mTabLayout = (TabLayout) findViewById(R.id.activity_manager_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_manager_viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // 初始化FragmentList
        mFragments = new ArrayList<>();
        // 添加要显示的Fragment
        mFragments.add(ManagerMoneyFragment.newInstance(2));
        mFragments.add(ManagerMoneyFragment.newInstance(3));
        mFragments.add(ManagerMoneyFragment.newInstance(4));
        // 构建适配器
        mPagerAdapter = new ManagerMoneyFragmentAdapter(getSupportFragmentManager(), mFragments);
        // 设置ViewPager最大缓存的页面个数
        mViewPager.setOffscreenPageLimit(3);
        // 设置ViewPager适配器
        mViewPager.setAdapter(mPagerAdapter);
        // 设置ViewPager当前页
        mViewPager.setCurrentItem(mCurrPage);
        // 设置TabLayout和ViewPager联动
        mTabLayout.setupWithViewPager(mViewPager);

        // 设置页面变化监听器
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateUI(position + 2);
                mCurrPage = position;
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    /**
     * Expects a query type; any value other than 2, 3 or 4 leaves the header unchanged. Types 2
     * and 3 share the target-return and outstanding-principal labels, while type 4 uses the
     * maturity labels. Each amount is turned into a string by concatenation before cutTowForTwo,
     * so a sum printing as 12.3456 is passed as "12.3456".
     */
    private void updateUI(int index) {

        if (2 == index) {
            targetReturn.setText("目标收益(元)");
            outStandingPricipal.setText("待收本金(元)");
            if (qryType2.getSumDividend() != null) {
                targetReturnAccount.setText(StringUtils.cutTowForTwo(qryType2.getSumDividend() + ""));
            } else {
                targetReturnAccount.setText("0.00");
            }
            if (qryType2.getSumSuccessAmount() != null) {
                outStandingPricipalAccount.setText(StringUtils.cutTowForTwo(qryType2.getSumSuccessAmount() + ""));
            } else {
                outStandingPricipalAccount.setText("0.00");
            }
        } else if (3 == index) {
            targetReturn.setText("目标收益(元)");
            outStandingPricipal.setText("待收本金(元)");
            if (qryType3.getSumDividend() != null) {
                targetReturnAccount.setText(StringUtils.cutTowForTwo(qryType3.getSumDividend() + ""));
            } else {
                targetReturnAccount.setText("0.00");
            }
            if (qryType3.getSumSuccessAmount() != null) {
                outStandingPricipalAccount.setText(StringUtils.cutTowForTwo(qryType3.getSumSuccessAmount() + ""));
            } else {
                outStandingPricipalAccount.setText("0.00");
            }

        } else if (4 == index) {
            targetReturn.setText("到期收益(元)");
            outStandingPricipal.setText("到期本金(元)");
            if (qryType4.getSumDividend() != null) {
                targetReturnAccount.setText(StringUtils.cutTowForTwo(qryType4.getSumDividend() + ""));
            } else {
                targetReturnAccount.setText("0.00");
            }
            if (qryType4.getSumSuccessAmount() != null) {
                outStandingPricipalAccount.setText(StringUtils.cutTowForTwo(qryType4.getSumSuccessAmount() + ""));
            } else {
                outStandingPricipalAccount.setText("0.00");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 通知修改UI内容
     */
    @Override
    public void notfy2updateUI(ManagerMoneyOrder order) {
        String type = order.getQryType();
        if ("2".equals(type)) {
            qryType2 = order;
        } else if ("3".equals(type)) {
            qryType3 = order;
        } else if ("4".equals(type)) {
            qryType4 = order;
        }
        updateUI(mCurrPage + 2);
    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == mImgViewBack) {
            finish();
        } else if (view == managerQuestion) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "订单说明");
            bundle.putString("url", HCTApi.QUESTION_MANAGE_ORDER);
            navigateToActivity(CommonH5Activity.class, bundle);
        }
    }
}
