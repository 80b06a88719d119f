package cn.selvevan.huacaitong.module.tab.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.CFPInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.josn.ProfitSummaryJson;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.pay.bankcard.MyBankCardActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.appointment.AppointmentActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaFlowActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.tab.mine.feed.FeedbackActivity;
import cn.selvevan.huacaitong.module.tab.mine.help.HelpCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.more.MoreActivity;
import cn.selvevan.huacaitong.module.tab.mine.record.NewOrderRecordActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends CommonFragment implements HCTConvention.View {
    private static final String TAG = "MineFragment";
    @BindView(R.id.mine_fragment_msg)
    ImageView mineFragmentMsg;
    @BindView(R.id.message_dot)
    ImageView message_dot;
    @BindView(R.id.mine_fragment_arrow_2)
    ImageView mineFragmentArrow2;
    @BindView(R.id.login_edit_phone)
    TextView loginEditPhone;
    @BindView(R.id.mine_fragment_arrow)
    ImageView mineFragmentArrow;
    @BindView(R.id.fragment_mine_avatar)
    SimpleDraweeView fragmentMineAvatar;
    @BindView(R.id.mine_fragment_set)
    ImageView mineFragmentSet;
    @BindView(R.id.fragment_mine_shared_img)
    ImageView fragmentMineSharedImg;
    @BindView(R.id.fragment_mine_collect_img)
    ImageView fragmentMineCollectImg;
    @BindView(R.id.fragment_mine_coupon_img)
    ImageView fragmentMineCouponImg;
    @BindView(R.id.fragment_mine_card_img)
    ImageView fragmentMineCardImg;
    @BindView(R.id.fragment_mine_opinion_img)
    ImageView fragmentMineOpinionImg;
    @BindView(R.id.fragment_mine_integral_img)
    ImageView fragmentMineIntegralImg;
    @BindView(R.id.help)
    RelativeLayout help;
    @BindView(R.id.more)
    RelativeLayout more;
    @BindView(R.id.cfp_mine)
    RelativeLayout cfp_mine_root;
    @BindView(R.id.record_mine)
    RelativeLayout record_mine_root;
    @BindView(R.id.account_mine)
    LinearLayout account_mine_root;
    @BindView(R.id.backMoneyCalendar)
    RelativeLayout backMoneyCalendar;
    @BindView(R.id.appointment_mine)
    RelativeLayout appointment_mine_root;
    @BindView(R.id.myCard)
    RelativeLayout myCard;
    @BindView(R.id.myCoupon)
    RelativeLayout myCoupon;
    @BindView(R.id.recommend)
    RelativeLayout recommend;
    @BindView(R.id.suggestion)
    RelativeLayout suggestion;
    @BindView(R.id.cfp_phone)
    TextView cfpPhoneTV;
    private HCTPresenter mPresenter;
    private View rootView;
    private Activity mActivity;
    private ProfitSummaryJson mProfitSummary;
    private String phone;
    private String userId;
    private int loadCount = 1;
    private String cfpPhone;
    private String cfpName;

    public MineFragment() {

    }


    public static MineFragment newInstance(int sectionNumber) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Subscribe
    public void onEventMainThread(QuitLogin login) {
        if ("quit_login".equals(login.getMsg())) {
            updateUI();
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_new, container, false);
        ButterKnife.bind(this, rootView);
        mineFragmentSet.setOnClickListener(this);
        mineFragmentMsg.setOnClickListener(this);
        myCard.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        recommend.setOnClickListener(this);
        suggestion.setOnClickListener(this);
        record_mine_root.setOnClickListener(this);
        appointment_mine_root.setOnClickListener(this);
        account_mine_root.setOnClickListener(this);
        more.setOnClickListener(this);
        help.setOnClickListener(this);
        backMoneyCalendar.setOnClickListener(this);
        cfp_mine_root.setOnClickListener(this);
        loginEditPhone.setOnClickListener(this);
        updateUI();
        initPresenter();
        return rootView;
    }

    private void updateUI() {
        UserInfo info = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        phone = null;
        userId = null;
        if (info != null) {
            phone = info.getName();
            userId = info.getId();
            if (!TextUtils.isEmpty(phone)) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }
        }
        if (UserSharedPreference.getInstance().isLogin()) {
            fragmentMineAvatar.setOnClickListener(null);
            if (!TextUtils.isEmpty(phone)) {
                loginEditPhone.setText(phone);
                loginEditPhone.setOnClickListener(null);
            }
        } else {
            cfpPhoneTV.setText("");
            fragmentMineAvatar.setOnClickListener(this);
            loginEditPhone.setText("请点击登录");
            loginEditPhone.setOnClickListener(this);
        }
    }


    @Override
    public void clearRootView() {
        rootView = null;
    }

    private void showSharePupopView() {
        ShareSDK.initSDK(mActivity);
        OnekeyShare share = new OnekeyShare();
        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform == null || paramsToShare == null) {
                    return;
                }
                String shareTitle = "【华财通】简单理财，何须动老本！华财通，一个帮你赚钱的保险箱";
                if ("WechatMoments".equalsIgnoreCase(platform.getName())) {
                    //微信朋友圈分享
                    paramsToShare.setTitle(shareTitle);
                }
                Logger.e(platform.getName());
            }
        });
        share.disableSSOWhenAuthorize();
        share.setTitle("【理财神器华财通】");
        share.setTitleUrl(HCTApi.SHARE_URL);
        share.setText("简单理财，何须动老本！华财通，一个帮你赚钱的保险箱");
        share.setImageUrl("http://img.wdjimg.com/mms/icon/v1/2/c7/fd7804166c5d043dcde16a276b9d1c72_256_256.png");
        share.setUrl(HCTApi.SHARE_URL);
        share.show(mActivity);
        UserSharedPreference.getInstance().saveShareBtnClickStatus(true);
    }


    @Override
    public void loadData() {
        requestCFP();
        requestMessage();
    }

    private void requestMessage() {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        if (!TextUtils.isEmpty(userId)) {
            entity.addParam("userId", userId);
            entity.addParam("status", "1");
            entity.addParam("channel", "1");
            requestHttp(HCTApi.GET_QUERY_MESSAGE_STATUS, entity, mPresenter, boolean.class);
        }
    }

    private void requestCFP() {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        if (!TextUtils.isEmpty(userId)) {
            entity.addParam("userId", userId);
            requestHttp(HCTApi.POST_CFP_PHONE, entity, mPresenter, CFPInfo.class);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.e("minefragment-----onAttach--activity");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        Logger.e("minefragment-----onAttach--context");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("minefragment-----onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.e("minefragment-----onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.e("minefragment-----onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e("minefragment-----onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("minefragment-----onStart");
        if (loadCount <= 0) {
            loadData();
        }
        loadCount--;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("minefragment-----onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e("minefragment-----onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e("minefragment-----onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("minefragment-----onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("minefragment-----onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e("minefragment-----onDetach");
    }

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    protected void lazyLoad() {

    }

    private void showLoginDialog() {
        showAlertDialog(1, "", getResources().getString(R.string.login_tip), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                dismissAlertDialog();
                ((TabActivity) mActivity).navigateToActivity(LoginActivity.class, null);
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                dismissAlertDialog();
            }

            @Override
            public void onOneTypeBtnClick() {

            }
        }, "取消", "确定");
    }

    @Override
    public void onClick(View v) {
        if (v == mineFragmentSet) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, SettingActivity.class));
            } else {
                showLoginDialog();
            }
        } else if (v == mineFragmentMsg) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, MessageCenterActivity.class));
            } else {
                showLoginDialog();
            }
        } else if (v == fragmentMineAvatar) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else if (v == appointment_mine_root) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, AppointmentActivity.class));
            } else {
                showLoginDialog();
            }
        } else if (v == record_mine_root) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, NewOrderRecordActivity.class));
            } else {
                showLoginDialog();
            }

        } else if (v == myCard) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, MyBankCardActivity.class));
            } else {
                showLoginDialog();
            }
        } else if (v == myCoupon) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, CouponActivity.class));
            } else {
                showLoginDialog();
            }

        } else if (v == recommend) {
            showSharePupopView();
        } else if (v == suggestion) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, FeedbackActivity.class));
            } else {
                showLoginDialog();
            }
        } else if (v == help) {
            Intent intent = new Intent(mActivity, HelpCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "帮助中心");
            bundle.putString("url", HCTApi.H5_HELP_CENTER);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == more) {
            startActivity(new Intent(mActivity, MoreActivity.class));
        } else if (v == loginEditPhone) {
            ((TabActivity) mActivity).navigateToActivity(LoginActivity.class, null);
        } else if (v == cfp_mine_root) {
            if (UserSharedPreference.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(cfpPhone)) {
                    telOrSms();
                } else {
                    showAlertDialog(3, "", getResources().getString(R.string.recommed_tip), 4000L, this);
                }
            } else {
                showLoginDialog();
            }
        } else if (v == backMoneyCalendar) {
            if (UserSharedPreference.getInstance().isLogin()) {
                goCalendar();
            } else {
                showLoginDialog();
            }
        } else if (v == account_mine_root) {
            if (UserSharedPreference.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, TalvatiaFlowActivity.class));
            } else {
                showLoginDialog();
            }
        }
    }

    private void goCalendar() {
        Bundle bundle = new Bundle();
        bundle.putString("url", HCTApi.BACK_MONER_CALENDAR);
        bundle.putString("title", "回款日历");
        bundle.putString("channel", "1");
        Intent intent = new Intent(mActivity, CommonH5Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void telOrSms() {
        new AlertDialog.Builder(mActivity).setCancelable(true).setItems(new String[]{"发送短信", "拨打电话"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + cfpPhone));
                            intentSms.putExtra("sms_body", "");
                            mActivity.startActivity(intentSms);
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cfpPhone));
                            mActivity.startActivity(intent);
                        }
                    }
                }).create().show();
    }


    @Override
    public void onPreLoad(String iface) {

    }

    @Override
    public void onLoading(String iface) {

    }

    @Override
    public void onSuccess(String iface, Object object, String message, int code) {
        if (HCTApi.GET_QUERY_MESSAGE_STATUS.equals(iface)) {
            if (object != null) {
                Boolean aBoolean = (Boolean) object;
                if (aBoolean) {
                    message_dot.setVisibility(View.VISIBLE);
                } else {
                    message_dot.setVisibility(View.GONE);
                }
            }

        } else if (HCTApi.POST_CFP_PHONE.equals(iface)) {
            if (object != null) {
                CFPInfo info = (CFPInfo) object;
                cfpName = info.getCfpName();
                cfpPhone = info.getCfpPhone();
                if (!TextUtils.isEmpty(cfpName)) {
                    cfpPhoneTV.setText(cfpName);
                } else if (!TextUtils.isEmpty(cfpPhone)) {
                    cfpPhoneTV.setText(cfpPhone);
                } else {
                    cfpPhoneTV.setText("无");
                }
            }
        }

    }

    @Override
    public void onFinish(String iface) {

    }

    @Override
    public void onFailed(String iface, String message, int code) {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void dismissDialog(int type) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void requestHttp(String iface, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {
        mPresenter.request(mActivity, entity, iface, clazz);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }
}
