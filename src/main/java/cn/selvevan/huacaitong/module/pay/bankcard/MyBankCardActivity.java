/*
 * Shows the user's bank cards in a ViewPager that holds a single MyBankCardFragment, with the tab
 * strip hidden. It also reports page start and end and resume and pause to Umeng analytics.
 * Binding and unbinding both open AddYMBankCardActivity for a result, and a "type" value in the
 * extras distinguishes the two flows. When either flow returns result code 3, the activity shows a
 * success dialog and posts UpdateBankListMsg on the default EventBus so subscribers can reload the
 * card list. The pager position is saved and restored under the "pageIndex" key.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.UpdateBankListMsg;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.AddYMBankCardActivity;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBankCardActivity extends HCTActivity implements MyBankCardFragment.ShowYingmiTipViewListener, YingmiJumpView.YingmiJumpCallBack {
    private static final String TAG = MyBankCardActivity.class.getSimpleName();
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private BankCardTypeFragmentAdapter mPagerAdapter;
    /**
     * Page to select when the pager is set up. It defaults to 0 and is overwritten from saved
     * state in onRestoreInstanceState.
     */
    private int mCurrPage;
    /**
     * Request codes passed to navigateToActivityForResult and matched in onActivityResult to tell
     * a bind result from an unbind result.
     */
    private static final int BIND_REQUEST_CODE = 1;
    private static final int UNBIND_REQUEST_CODE = 2;

    private YingmiJumpView yingmiRoot;
    private RelativeLayout record_tip_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 给予页面一个独立的pageName值用来统计。
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page and session timing opened in onResume, with the same TAG as the page
        // name.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_record_common_layout);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        record_tip_root = (RelativeLayout) findViewById(R.id.record_tip_root);
        record_tip_root.setVisibility(View.GONE);
        mTexViewTitle.setText("我的银行卡");
        mImgViewBack.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.activity_product_publiz_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_product_publiz_viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Keeps up to two neighbouring pages alive on each side. With only one fragment in the
        // list, no page is ever destroyed on swipe.
        mViewPager.setOffscreenPageLimit(2);

        mFragments = new ArrayList<>();
        // The card list fragment is the only page.
        mFragments.add(MyBankCardFragment.newInstance(2));
        mPagerAdapter = new BankCardTypeFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mCurrPage);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tabs are still linked to the pager but hidden, so the user never sees or switches
        // tabs.
        mTabLayout.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads back the index written in onSaveInstanceState. getInt returns 0 if the key is
            // absent.
            mCurrPage = savedInstanceState.getInt("pageIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // mViewPager is only set in initViews, so this guard avoids a NullPointerException if
        // state is saved before the views exist.
        if (outState != null && mViewPager != null) {
            outState.putInt("pageIndex", mViewPager.getCurrentItem());
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            // The base onClick still runs after finish(), so shared click handling in the parent
            // class is not skipped.
            finish();
        }
        super.onClick(v);
    }

    @Override
    public void showYingmiView(boolean isShow) {
    }

    /**
     * Called by YingmiJumpView when its animation finishes. It starts the bind flow with type 4
     * under BIND_REQUEST_CODE.
     */
    @Override
    public void onAnimationEnd() {
        Bundle b = new Bundle();
        b.putInt("type", 4);
        navigateToActivityForResult(AddYMBankCardActivity.class, BIND_REQUEST_CODE, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Act回调-", "requestCode:" + requestCode + "/resultCode:" + resultCode);
        // Only result code 3 is acted on; any other result is just logged. The update event is
        // posted for any request code that returns 3, including codes other than the two handled
        // here.
        if (3 == resultCode) {
            if (BIND_REQUEST_CODE == requestCode) {
                Log.i("Act回调-绑定弹框", "requestCode:" + requestCode + "/resultCode:" + resultCode);
                showAlertDialog(3, "", getResources().getString(R.string.ym_bind_card_suceess), this);
            } else if (UNBIND_REQUEST_CODE == requestCode) {
                Log.i("Act回调-解绑弹框", "requestCode:" + requestCode + "/resultCode:" + resultCode);
                showAlertDialog(3, "", getResources().getString(R.string.ym_unbind_card_suceess), this);
            }
            // Lets listeners such as the card list reload after a successful bind or unbind.
            EventBus.getDefault().post(new UpdateBankListMsg("UpdateBankListMsg"));
        }
    }

    /**
     * Starts the unbind flow with type 5. The target URL carries the card's identifiers as query
     * parameters. For example, a card with id 12, number abc and bank name X gives YM_UN_BIND_BANK
     * + "?paymentMethodId=12&paymentNo=abc&bankName=X". The outcome returns through
     * onActivityResult under UNBIND_REQUEST_CODE.
     */
    public void unBindCard(PaymentMethod bank) {
        Bundle b = new Bundle();
        b.putInt("type", 5);
        b.putString("unbindParams", HCTApi.YM_UN_BIND_BANK + "?paymentMethodId=" + bank.getPaymentMethodId() + "&paymentNo=" + bank.getPaymentNo() + "&bankName=" + bank.getBankName());
        navigateToActivityForResult(AddYMBankCardActivity.class, UNBIND_REQUEST_CODE, b);
    }
}
