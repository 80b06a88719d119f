/*
 * Shows the user's KYC risk level, switching between a cover panel with a start button and a score
 * panel with the result label and description. initVariables subscribes the fragment to
 * UserSharedPreference as a KycObserver and loads any stored result, and initViews then picks the
 * panel from those fields. Either button opens KYCActivity for a result. A successful return
 * rereads preferences in refreshUI, while onPublishResult and onPublishDesc apply values pushed by
 * the observer. All of these paths share the three mKyc* fields and show exactly one of the two
 * panels.
 */
package cn.selvevan.huacaitong.module.tab.invest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

public class InvestFragment extends CommonFragment implements CommonAlertDialog.ActionCallback,
        UserSharedPreference.KycObserver {

    private static final String TAG = InvestFragment.class.getSimpleName();

    private LinearLayout mRoot;

    /**
     * A null or empty result means no test has been taken, and it is the value that decides which
     * panel is visible.
     */
    private String mKycResult;
    private String mKycDesc;
    private String mKycScore;

    /**
     * The cover and score panels are mutually exclusive: each branch that sets one to VISIBLE sets
     * the other to GONE.
     */
    private LinearLayout mLinLayoutCover;
    private LinearLayout mLinLayoutScore;
    private Button mBtnStart;
    private Button mBtnRestart;
    private TextView mTexViewResult;
    private TextView mTexViewDesc;

    @Override
    protected void lazyLoad() {

    }


    /**
     * Builds the fragment with an empty Bundle as its arguments.
     */
    public static InvestFragment newInstance(int TYPE_CITY_INDEX) {
        InvestFragment fragment = new InvestFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle bundle) {
        // 眼线==》监听返回Kyc测试结果的回调
        UserSharedPreference.getInstance().registerKycSubscribe(this);
        // 获取是否进行过KYC
        mKycResult = UserSharedPreference.getInstance().restoreKycResult();
        // Null and "" are both treated as no result, so the score and description are only read
        // once a result exists and otherwise stay null.
        if (null != mKycResult && mKycResult.length() > 0) {
            mKycScore = UserSharedPreference.getInstance().restoreKycScore();
            mKycDesc = UserSharedPreference.getInstance().restoreKycDesc();
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (LinearLayout) inflater.inflate(R.layout.fragment_kyc, container, false);
        mLinLayoutCover = (LinearLayout) mRoot.findViewById(R.id.kyc_cover);
        mLinLayoutScore = (LinearLayout) mRoot.findViewById(R.id.kyc_score);
        mBtnStart = (Button) mRoot.findViewById(R.id.kyc_cover_btn);
        mBtnRestart = (Button) mRoot.findViewById(R.id.kyc_score_btn);
        mTexViewResult = (TextView) mRoot.findViewById(R.id.kyc_score_result);
        mTexViewDesc = (TextView) mRoot.findViewById(R.id.kyc_score_desc);

        // For example, a stored result of "B" shows the score panel, hides the cover and sets the
        // result text to the label followed by "B".
        if (null != mKycResult && mKycResult.length() > 0) {
            mLinLayoutScore.setVisibility(View.VISIBLE);
            mLinLayoutCover.setVisibility(View.GONE);
            mTexViewResult.setText("您的风险等级为：" + this.mKycResult);
            mTexViewDesc.setText(mKycDesc);
        } else {
            mLinLayoutCover.setVisibility(View.VISIBLE);
            mLinLayoutScore.setVisibility(View.GONE);
        }

        // Both buttons route to this fragment's onClick, which treats them the same way.
        mBtnRestart.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        return mRoot;
    }

    /**
     * Rereads the result, score and description from preferences and then redraws the panels, so
     * it reflects whatever KYCActivity saved.
     */
    private void refreshUI() {
        mKycResult = UserSharedPreference.getInstance().restoreKycResult();
        if (null != mKycResult && mKycResult.length() > 0) {
            mKycScore = UserSharedPreference.getInstance().restoreKycScore();
            mKycDesc = UserSharedPreference.getInstance().restoreKycDesc();
        }

        if (null != mKycResult && mKycResult.length() > 0) {
            mLinLayoutScore.setVisibility(View.VISIBLE);
            mLinLayoutCover.setVisibility(View.GONE);
            mTexViewResult.setText("您的风险等级为：" + this.mKycResult);
            mTexViewDesc.setText(mKycDesc);
        } else {
            mLinLayoutCover.setVisibility(View.VISIBLE);
            mLinLayoutScore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStart || v == mBtnRestart) {
            Intent intent = new Intent(mActivity, KYCActivity.class);
            Bundle bundle = new Bundle();
            // The flag is passed as false so KYCActivity knows it was opened from this tab.
            bundle.putBoolean("mIsFromSetting", false);
            intent.putExtras(bundle);
            // Request code 3 must match the check in onActivityResult, or the returned result is
            // ignored.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 3 refreshes; a cancelled test leaves the panels as they were,
        // and super still receives every result.
        if (resultCode == mActivity.RESULT_OK && requestCode == 3) {
            refreshUI();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void showAlertDialog(int alertType, String title, String message, CommonAlertDialog.ActionCallback callback) {
        // The dialog is created once, so only the callback passed on that first call is kept, and
        // later callbacks are not applied.
        if (mAlertDialog == null)
            mAlertDialog = new CommonAlertDialog(mActivity, R.style.CommonDialogTheme, callback);

        //防止重复点击造成重复弹出
        if (mAlertDialog.isShowing()) {
            // Dismissing a dialog that is still open before reshowing it keeps repeated clicks
            // from stacking dialogs.
            mAlertDialog.dismiss();
        }

        mAlertDialog.showAlertDialog(alertType, title, message);
    }

    @Override
    public void dismissAlertDialog() {
        // The dialog may never have been created if showAlertDialog was not called.
        if (mAlertDialog != null) {
            mAlertDialog.dismissAlertDialog();
        }
    }

    @Override
    public void dismissDialog(int dialogType) {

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

    /**
     * Updates the result text and the panel choice but leaves the description text unchanged, and
     * an empty result switches back to the cover.
     */
    @Override
    public void onPublishResult(String kycResult) {
        this.mKycResult = kycResult;
        if (null != mKycResult && mKycResult.length() > 0) {
            mLinLayoutScore.setVisibility(View.VISIBLE);
            mLinLayoutCover.setVisibility(View.GONE);
            mTexViewResult.setText("您的风险等级为：" + this.mKycResult);
        } else {
            mLinLayoutCover.setVisibility(View.VISIBLE);
            mLinLayoutScore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPublishDesc(String kycDesc) {
        this.mKycDesc = kycDesc;
        // Here the panel is chosen by the description rather than the result, and the label uses
        // whatever mKycResult currently holds.
        if (null != mKycDesc && mKycDesc.length() > 0) {
            mLinLayoutScore.setVisibility(View.VISIBLE);
            mLinLayoutCover.setVisibility(View.GONE);
            mTexViewResult.setText("您的风险等级为：" + mKycResult);
            mTexViewDesc.setText(mKycDesc);
        } else {
            mLinLayoutCover.setVisibility(View.VISIBLE);
            mLinLayoutScore.setVisibility(View.GONE);
        }
    }
}
