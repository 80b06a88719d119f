/*
 * Lists the user's bound bank cards of one of two kinds, chosen by mType, and drives adding,
 * changing and unbinding them through dialogs and follow-up screens. Every network call goes
 * through mPresenter, and the replies come back to onLoading, onSuccess, onFailed and onFinish,
 * which branch on the request URL. Setup order matters: initVariables reads the cached user and
 * account data, and initViews builds the adapter over the list for the current type. Then
 * onViewCreated creates the presenter before lazyLoad attaches the refresh listener and starts the
 * first refresh. After that, every path reloads by calling setRefreshing(true), because
 * XRecyclerView then calls onRefresh, which loads the cards unless mIsLoading is set.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.UpdateBankListMsg;
import cn.selvevan.huacaitong.model.entity.AddCard;
import cn.selvevan.huacaitong.model.entity.HKPayment;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.model.entity.PaymentMethodCallback;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.google.gson.Gson;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 我的银行卡 Fragment
 */

public class MyBankCardFragment extends CommonFragment implements HCTConvention.View,
        CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback {
    /**
     * Used only in the exception message thrown by setPresenter.
     */
    private static final String TAG = MyBankCardFragment.class.getSimpleName();
    /**
     * Either 1 or 2 selects the list, adapter data and request used throughout; any other value
     * leaves mAdapter and both card lists null.
     */
    private int mType;
    /**
     * The type 1 adapter holds this same list object, so it is only ever cleared and refilled in
     * place, never reassigned.
     */
    private List<PaymentMethod> mYingMiBankCards;
    /**
     * Raw Talvatia cards exactly as the server returned them, including the types that are hidden
     * from display; the unbind lookups search this list.
     */
    private List<HKPayment> mTalvatiaBankCards;
    /**
     * The list the type 2 adapter is bound to, so like the others it is changed in place with
     * clear and addAll.
     */
    private List<HKPayment> mTalvatiaBankCardsFilter;
    private BankCardAdapter mAdapter;
    private HCTPresenter mPresenter;
    private CustomListView mListView;
    private EmptyErrorView mEmptyErrorView;
    private View mFooterView;
    private Button mBtnAddBankCard;
    private XRecyclerView mRecyclerView;
    /**
     * Set when a real Talvatia card is tapped; checkTalvatiaUnbindCard,
     * requestUnbindBankCardCallback and unBindTalvatiaCard all read it afterwards.
     */
    private HKPayment mSelectedTalvatiaCard;
    private UserInfo userInfo;
    private YMUserInfo ymUserInfo;
    private PaymentMethod mSelectedYingMiCard;
    /**
     * While true, onRefresh sends no request; finishLoad clears it when a request ends.
     */
    private boolean mIsLoading;// 正在加载数据
    /**
     * Set by onRefresh so that finishLoad and onSuccess treat the next reply as a full replacement
     * rather than an appended page.
     */
    private boolean mIsRefreshing;// 正在刷新数据
    /**
     * Reset to 0 on a refreshed Talvatia list and raised by one for each appended page.
     */
    private int mCurrPage;
    private String mUserId;
    private String accountId;
    private String fundCode;
    private String phone;
    /**
     * Must be set through setShowYingmiTipViewListener before a type 1 placeholder row is tapped,
     * because that tap calls it without a null check.
     */
    public ShowYingmiTipViewListener showYingmiTipViewListener;
    /**
     * Becomes true in onViewCreated; lazyLoad does nothing before then, because the recycler view
     * does not exist yet.
     */
    private boolean isPrepared = false;

    /**
     * The type is also put into the arguments so onCreate can restore mType when the system
     * recreates the fragment. The field set here does not survive that. Type 1 shows YingMi cards
     * and type 2 shows Talvatia cards.
     */
    public static MyBankCardFragment newInstance(int type) {
        MyBankCardFragment fragment = new MyBankCardFragment();
        fragment.mType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", fragment.mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void onEventMainThread(UpdateBankListMsg msg){
        // The text is kept in ymMsg, and only the exact string "UpdateBankListMsg" triggers the
        // reload below.
        ymMsg = msg.getMsg();
        if ("UpdateBankListMsg".equals(ymMsg)){
            // Reloads the card list through the refresh listener, and updateUserInfo separately
            // fetches fresh account info to store.
            mRecyclerView.setRefreshing(true);
            updateUserInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initVariables(Bundle savedInstanceState, Bundle arguments) {
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (ymUserInfo != null) {
            accountId = ymUserInfo.getAccountId();
            fundCode = ymUserInfo.getHkbFundCode();
        }
        UserSharedPreference.getInstance().restoreYingMiToken();
        if (userInfo != null) {
            mUserId = userInfo.getId();
            // The user's name is what is later sent as brokerUserId in loadYMBankCards.
            phone = userInfo.getName();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_bankcard, container, false);
        mFooterView = inflater.inflate(R.layout.activity_mine_card_cell_add, container, false);
        mBtnAddBankCard = ((Button) mFooterView.findViewById(R.id.add));
        // 底部空View，404
        mEmptyErrorView = ((EmptyErrorView) view.findViewById(R.id.empty_view));
        // 中间部分ListView
        mListView = ((CustomListView) view.findViewById(R.id.list_view));
        // 底部-增加银行卡按钮
        mBtnAddBankCard.setOnClickListener(this);
        if (mType == 1) {// 颖米银行卡
            mYingMiBankCards = new ArrayList<>();
            mAdapter = new BankCardAdapter(mType, mActivity, this, mYingMiBankCards);
        } else if (mType == 2) {// 富友银行卡
            mTalvatiaBankCards = new ArrayList<>();
            mTalvatiaBankCardsFilter = new ArrayList<>();
            mAdapter = new BankCardAdapter(mType, mActivity, this, mTalvatiaBankCardsFilter);
        }
        initRecyclerView();
        return view;
    }

    /**
     * Needs mListView, mEmptyErrorView and mAdapter to be set already, so it runs only at the end
     * of initViews.
     */
    private void initRecyclerView() {
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));

        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

        // lazyLoad turns load-more off again before the first refresh.
        mRecyclerView.setLoadingMoreEnabled(true);

        // initialize EmptyErrorView
        mEmptyErrorView.setUp(20, mListView);
        mEmptyErrorView.setOnClickCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter must exist before lazyLoad, because the refresh it starts sends requests
        // through mPresenter.
        initPresenter();
        // 加载数据
        isPrepared = true;
        lazyLoad();
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Skips the reload while another request still holds mIsLoading, so overlapping
                // refreshes do not send duplicate requests.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    getBankCardsByType();
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    mIsLoading = true;
                }
            }
        });

        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }

    /**
     * Routes a refresh to the loader for the current type; for any other type nothing is
     * requested, and the spinner is not stopped here.
     */
    private void getBankCardsByType() {
        if (mType == 1) {// 颖米银行卡
            loadYMBankCards();
        } else if (mType == 2) {// 富友银行卡
            loadTalvatiaBankCards();
        }
    }

    /**
     * Posts userId; the reply is handled in the POST_APP_PAY_GETLIST branches of onSuccess and
     * onFailed.
     */
    private void loadTalvatiaBankCards() {
        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("userId", mUserId);
        entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        // 请求网络
        requestHttp(HCTApi.POST_APP_PAY_GETLIST, entity, mPresenter, HKPayment.class);
    }

    /**
     * Without an accountId, no request is sent and the empty state is shown straight away.
     * Otherwise the reply arrives in the YM_GET_BANK_LIST branches.
     */
    public void loadYMBankCards() {
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = new BaseRequestEntity
                    (BaseRequestEntity.NetMethod.GET);
            entity.addParam("brokerUserId", phone);
            entity.addParam("accountId", accountId);
            mPresenter.request(getActivity(),entity,HCTApi.YM_GET_BANK_LIST,PaymentMethod.class);
        } else {
            EmptyBank();
        }
    }

    private void EmptyBank() {
        // Shows a single blank PaymentMethod as the only row. It calls finishLoad itself because,
        // on the path with no accountId, no request is made, so onFinish never runs to stop the
        // spinner.
        mEmptyErrorView.changeState(4, mListView);
        mYingMiBankCards.clear();
        mYingMiBankCards.add(new PaymentMethod());
        mAdapter.notifyDataSetChanged();
        finishLoad();
    }

    /**
     * A tapped Talvatia card that has a payment number goes into the unbind decision. Any other
     * row shows the identity warning first and then opens AddBankCardActivity with request code
     * 18.
     */
    public void onItemClickCallback(HKPayment data) {
        if (data != null) {
            if (data.getPaymentNo() != null) {
                mSelectedTalvatiaCard = data;
                hanldeUnbindCard(data);
            } else {
                showAlertDialog(2, "", "禁止在本平台使用他人身份资料进行绑卡操作，因此导致的任何法律及资金风险均由用户本人承担",
                        new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                        dismissAlertDialog();
                        Intent intent = new Intent(mActivity, AddBankCardActivity.class);
                        startActivityForResult(intent, 18);
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                    }
                });
            }
        }

    }

    /**
     * A tapped YingMi card with a payment number asks for confirmation and then hands the card to
     * the host activity. Any other row shows the identity warning and then asks the listener to
     * show the YingMi view.
     */
    public void onItemClickCallback(PaymentMethod data) {
        if (data != null) {
            if (data.getPaymentNo() != null) {
                mSelectedYingMiCard = data;
                showAlertDialog(1, "", "确定取消绑卡吗？",
                        new CommonAlertDialog.ActionCallback() {
                            @Override
                            public void onOneTypeBtnClick() {
                            }

                            @Override
                            public void onTwoTypeConfirmBtnClick() {
                                dismissAlertDialog();
                                unBindYingMiCard(data);
                            }

                            @Override
                            public void onTwoTypwCancelBtnClick() {
                                dismissAlertDialog();
                            }
                        });
            } else {
                showAlertDialog(2, "", "禁止在本平台使用他人身份资料进行绑卡操作，因此导致的任何法律及资金风险均由用户本人承担",
                        new CommonAlertDialog.ActionCallback() {
                            @Override
                            public void onOneTypeBtnClick() {
                                dismissAlertDialog();
                                showYingmiTipViewListener.showYingmiView(true);
                            }

                            @Override
                            public void onTwoTypeConfirmBtnClick() {
                            }

                            @Override
                            public void onTwoTypwCancelBtnClick() {
                            }
                        });
            }
        }
    }

    /**
     * Decides how a tapped Talvatia card is unbound, and the order of checks matters. A card-change
     * in progress (status "10") or a failed change ("500") on the type "1" card wins over the
     * type-based branches below. The return codes are: -1 for null, 1 change in progress, 2 change
     * failed, 3 cards of types "3" and "1", 4 type "3" only, 5 type "1" only, 6 anything else,
     * which goes on to checkTalvatiaUnbindCard.
     */
    private int hanldeUnbindCard(HKPayment data) {
        if (data == null) {
            return -1;
        } else {
            String paymentNo = data.getPaymentNo();
        }
        // Lookups run against the raw mTalvatiaBankCards rather than the displayed list, because
        // filterDisplayCards drops types "4" and "-1", and those still have to be found here.
        HKPayment cashBdCard = getCardByTypeAndNo(mTalvatiaBankCards, data, "3");// 查找现金宝卡
        HKPayment payDaiFuCard = getCardByTypeAndNo(mTalvatiaBankCards, data, "1");// 查找玉米代付卡
        HKPayment ymBdCard = getCardByTypeAndNo(mTalvatiaBankCards, data, "4");// 查找绑定颖米宝卡

        if (payDaiFuCard != null && "10".equals(payDaiFuCard.getCardStatus())) {
            showAlertDialog(3, "", getResources().getString(R.string.change_bank_tip), this);
            return 1;// 在换卡中
        }
        if (payDaiFuCard != null && "500".equals(payDaiFuCard.getChangeCardResult())) {
            showAlertDialog(1, "", "换卡失败，请使用其他银行卡重新尝试换卡", new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {
                }

                @Override
                public void onTwoTypeConfirmBtnClick() {
                    dismissAlertDialog();
                    unBindTalvatiaCard();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    dismissAlertDialog();
                }
            });
            return 2;// 换卡失败
        }
        // A tapped number that matches both a type "3" and a type "1" card takes the same
        // change-card path as a type "1" card alone.
        if (cashBdCard != null && payDaiFuCard != null) {// 现金宝卡和绑定玉米宝卡
            goToTalvatiaUnbindCard();
            return 3;
        } else if (cashBdCard != null) {// 现金宝卡
            showAlertDialog(3, "", "请致电客服热线400-000-0000进行人工解绑", this);
            return 4;
        } else if (payDaiFuCard != null) {// 绑定玉米宝卡
            goToTalvatiaUnbindCard();
            return 5;
        } else {
            checkTalvatiaUnbindCard();
            return 6;
        }
    }

    /**
     * Asks for confirmation before opening the change-card screen; cancelling only closes the
     * dialog, and mSelectedTalvatiaCard stays as it was.
     */
    private void goToTalvatiaUnbindCard() {
        showAlertDialog(1, "", "确定更换银行卡吗？", new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {
            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                dismissAlertDialog();
                unBindTalvatiaCard();
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                dismissAlertDialog();
            }
        });
    }

    /**
     * 根据类型和支付编码查找卡片
     */
    private HKPayment getCardByTypeAndNo(List<HKPayment> dataList, HKPayment data, String supportCompany) {
        HKPayment payment = null;
        if (dataList != null && data != null && supportCompany != null) {
            for (HKPayment item : dataList) {
                if (supportCompany.equals(item.getSupportCompany()) && item.getPaymentNo().equals(data.getPaymentNo())) {
                    payment = item;
                }
            }
        }
        return payment;
    }

    /**
     * 过滤掉 supportCompany 为 -1 和 4 的卡片并去重
     */
    private List<HKPayment> filterDisplayCards(List<HKPayment> dataList) {
        List<HKPayment> list = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            for (HKPayment item : dataList) {
                if ("-1".equals(item.getSupportCompany()) || "4".equals(item.getSupportCompany())) {
                    continue;
                }
                list.add(item);
            }
            list = new ArrayList(new HashSet(list));
        }
        return list;
    }

    /**
     * Removes duplicates in place, so the adapter's reference to the same list stays valid, and
     * then notifies it. A null or empty list is left alone without a redraw.
     */
    private void filterRepeatCard(List<HKPayment> list) {
        if (list != null && !list.isEmpty()) {
            List newList = new ArrayList(new HashSet(list));

            list.clear();
            list.addAll(newList);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only reached from hanldeUnbindCard when the tapped card matched neither type "3" nor type
     * "1" in the raw list. For a type "1" selection it asks the server whether unbinding is
     * allowed, and onSuccess opens the change-card screen when the answer is true.
     */
    private void checkTalvatiaUnbindCard() {
        if (mType == 2) {
            if (mSelectedTalvatiaCard != null) {
                if ("1".equals(mSelectedTalvatiaCard.getSupportCompany())) {
                    BaseRequestEntity entity = BaseRequestEntity.newInstance();
                    entity.addParam("userId", mUserId);
                    String paymentNo = mSelectedTalvatiaCard.getPaymentNo();// 支付编码
                    String paymentId = mSelectedTalvatiaCard.getPaymentMethodId();// 支付ID
                    String phone = mSelectedTalvatiaCard.getPhone();// 手机号
                    // The paymentNo, paymentMethodId and phone parameters are each sent only when
                    // present.
                    if (paymentNo != null) {
                        entity.addParam("paymentNo", paymentNo);
                    }
                    if (paymentId != null) {
                        entity.addParam("paymentMethodId", paymentId);
                    }
                    if (phone != null) {
                        entity.addParam("phone", phone);
                    }
                    entity.setHttpMethod(BaseRequestEntity.NetMethod.GET);

                    requestHttp(HCTApi.GET_APP_PAY_UNBIND_CHECK, entity, mPresenter, Boolean.class);
                } else if ("10".equals(mSelectedTalvatiaCard.getSupportCompany())) {
                    showAlertDialog(3, "", "处理中", this);
                } else {
                    showAlertDialog(3, "", "请致电客服热线400-000-0000进行人工解绑", this);
                }
            }
        }
    }

    /**
     * 请求取消绑定回调
     */
    private void requestUnbindBankCardCallback() {
        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("userId", mUserId);

        if (mType == 1) {
            if (mSelectedYingMiCard != null) {
                String paymentNo = mSelectedYingMiCard.getPaymentNo();// 支付编码
                String paymentId = mSelectedYingMiCard.getPaymentMethodId();// 支付ID
                String phone = mSelectedYingMiCard.getPhone();// 手机号
                if (paymentNo != null) {
                    entity.addParam("paymentNo", paymentNo);
                }
                if (paymentId != null) {
                    entity.addParam("paymentMethodId", paymentId);
                }
                if (phone != null) {
                    entity.addParam("phone", phone);
                }
                entity.addParam("newApi", "2.0");
                entity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
                requestHttp(HCTApi.GET_APP_PAY_UNBIND, entity, mPresenter, Boolean.class);
            } else {
                showAlertDialog(3, "", "您的卡上有未赎回产品，暂不能绑卡", this);
            }
        } else if (mType == 2) {
            if (mSelectedTalvatiaCard != null) {
                String paymentNo = mSelectedTalvatiaCard.getPaymentNo();// 支付编码
                String paymentId = mSelectedTalvatiaCard.getPaymentMethodId();// 支付ID
                String phone = mSelectedTalvatiaCard.getPhone();// 手机号

                if (paymentNo != null) {
                    entity.addParam("paymentNo", paymentNo);
                }
                if (paymentId != null) {
                    entity.addParam("paymentMethodId", paymentId);
                }
                if (phone != null) {
                    entity.addParam("phone", phone);
                }
                entity.addParam("newApi", "2.0");
                entity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
                requestHttp(HCTApi.GET_APP_PAY_UNBIND, entity, mPresenter, Boolean.class);
            } else {
                showAlertDialog(3, "", "您的卡上有未赎回产品，暂不能绑卡", this);
            }
        }
    }

    /**
     * Needs mSelectedTalvatiaCard to be set. It is started through the host activity, so result code
     * 9 goes to the activity first. This fragment's onActivityResult sees it only if the activity
     * passes it on.
     */
    private void unBindTalvatiaCard() {
        //直接跳转到更换银行卡界面，若换卡成功，将刷新界面，否则为原样不改变
        Bundle bundle = new Bundle();
        Intent i = new Intent(mActivity, ChangeBankCardActivity.class);
        // The extra carries getPaymentId under the key "oldPaymentId", not the paymentMethodId
        // that the unbind requests send.
        bundle.putSerializable("oldPaymentId", mSelectedTalvatiaCard.getPaymentId());
        i.putExtras(bundle);

        mActivity.startActivityForResult(i, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Frag回调-", "requestCode:" + requestCode + "/" + "resultCode:" + resultCode);
        // 更换/绑定成功会回调
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            Log.i("Frag回调-换卡成功", "requestCode:" + requestCode + "/" + "resultCode:" + resultCode);
            mRecyclerView.setRefreshing(true);
        } else if (requestCode == 18) {
            Log.i("Frag回调-绑定成功", "requestCode:" + requestCode + "/" + "resultCode:" + resultCode);
            mRecyclerView.setRefreshing(true);
        }
    }


    /**
     * 解绑颖米卡
     *
     * @param data
     */
    private void unBindYingMiCard(PaymentMethod data) {
        ((MyBankCardActivity) getActivity()).unBindCard(data);
    }

    /**
     * 上传支付方式
     */
    private void uploadPayMethod(String data) {
        Gson gson = new Gson();
        PaymentMethodCallback payCallback = gson.fromJson(data, PaymentMethodCallback.class);
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            String userId = userInfo.getId();

            BaseRequestEntity entity = new BaseRequestEntity();
            entity.addParam("userId", userId);
            entity.addParam("accountId", payCallback.getAccountId());// 颖米 - 外部账号id
            entity.addParam("accountName", payCallback.getAccountName());// 颖米 - 名称
            if (payCallback.getIdentityNo() != null) {
                entity.addParam("identityNo", payCallback.getIdentityNo());
            } else {
                // If the callback has no identity number, the first raw Talvatia card supplies one.
                // If there are no cards, the parameter is left out.
                if (mTalvatiaBankCards != null && mTalvatiaBankCards.size() > 0) {
                    entity.addParam("identityNo", mTalvatiaBankCards.get(0).getIdentityNo());// 身份证
                }
            }
            entity.addParam("paymentNo", payCallback.getPaymentNo());// 支付编码
            entity.addParam("phone", payCallback.getPhone());// 手机号
            entity.addParam("paymentMethodId", payCallback.getPaymentMethodId());// 支付方式id
            entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);

            requestHttp(HCTApi.POST_APP_PAYMENT_ADD, entity, mPresenter, AddCard.class);
        }

    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Passes this fragment as the view, so replies arrive in the callbacks below.
        mPresenter = new HCTPresenter(this);
    }

    /**
     * 设置Presenter
     *
     * @param presenter Presenter实例
     */
    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null immediately and then narrows the presenter to HCTPresenter, since
        // requestHttp needs that type.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = ((HCTPresenter) presenter);
    }

    /**
     * 首次请求网络显示加载UI、加载数据
     *
     * @param url 正在请求的URL
     */
    @Override
    public void onLoading(final String url) {
        // For the unbind check and for adding a payment, a dialog is shown while the request runs;
        // other URLs change nothing here.
        if (HCTApi.POST_APP_CARDS_LIST.equals(url)) {
            mIsLoading = true;
        } else if (HCTApi.GET_APP_PAY_UNBIND_CHECK.equals(url)) {
            showAlertDialog(4, "", "", this);
        } else if (HCTApi.POST_APP_PAYMENT_ADD.equals(url)) {
            showAlertDialog(4, "", "", this);
        }
    }

    /**
     * 数据异常回调、显示ErrorUI、提示异常
     *
     * @param url        正在请求的URL
     * @param msg        错误信息
     * @param httpStatus 错误状态码
     */
    @Override
    public void onFailed(final String url, final String msg, final int httpStatus) {
        // For a failed list request the message is always shown; when no cards are displayed, the
        // recycler view is also hidden until the next successful reply makes it visible again.
        if (HCTApi.POST_APP_PAY_GETLIST.equals(url)) {
            List<HKPayment> filterlist = mTalvatiaBankCardsFilter;
            if (filterlist != null && filterlist.size() > 0) {
                showAlertDialog(3, "", ""+msg, this);
            } else {
                showAlertDialog(3, "", ""+msg, this);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else if (HCTApi.GET_APP_PAY_UNBIND_CHECK.equals(url)) {
            showAlertDialog(3, "", msg == null ? "" : msg, this);
        } else if (HCTApi.GET_APP_PAY_UNBIND.equals(url)) {
            showAlertDialog(3, "", msg == null ? "" : msg, this);
        } else if (HCTApi.POST_APP_PAYMENT_ADD.equals(url)) {
            showAlertDialog(3, "", msg == null ? "" : msg, this);
        } else if (HCTApi.YM_GET_BANK_LIST.equals(url)) {
            // A failed YingMi list request switches the empty view, and then the message is shown.
            mEmptyErrorView.changeState(3, mRecyclerView);
            showAlertDialog(3, "", msg == null ? "" : msg, this);
        }
    }

    /**
     * 请求网络结束回调
     *
     * @param url 正在请求的URL
     */
    @Override
    public void onFinish(final String url) {
        // Runs after each reply, whatever the URL, so mIsLoading is released and the spinner stops
        // even after a failure.
        finishLoad();
    }

    private void finishLoad() {
        mIsLoading = false;
        // After a refresh only the refresh animation is ended; otherwise both the load-more and
        // refresh indicators are reset.
        if (mIsRefreshing) {
            mIsRefreshing = false;
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class cls) {
        // Always sends through mPresenter with mActivity as the context.
        mPresenter.request(mActivity, entity, url, cls);
    }

    /**
     * 后台线程消息处理
     *
     * @param msg Message 实例
     */
    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * 主线程UI消息处理
     *
     * @param msg Message 实例
     */
    @Override
    public void handleUIMessage(Message msg) {

    }

    /**
     * 数据加载成功回调
     *
     * @param url        正在请求的URL
     * @param data       返回数据
     * @param msg        提示信息
     * @param httpStatus 状态码
     */
    @Override
    public void onSuccess(String url, final Object data, final String msg, final int httpStatus) {
        // On refresh, both lists are replaced. mTalvatiaBankCardsFilter feeds the adapter, while
        // mTalvatiaBankCards keeps every card for the unbind lookups. For example, 3 cards of which
        // two have supportCompany "4" give a raw list of 3 and a shown list of 1. Without a
        // refresh, results are appended and mCurrPage grows by one.
        if (HCTApi.POST_APP_PAY_GETLIST.equals(url)) {// 获取所有玉米宝卡
            mEmptyErrorView.changeState(4, mListView);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Null data during a refresh leaves a blank HKPayment as the only shown row, turns the
            // footer on and empties the raw list. Outside a refresh, null data changes nothing.
            if (data == null) {
                if (mIsRefreshing) {
                    // 过滤后的卡片数据处理
                    mTalvatiaBankCardsFilter.clear();
                    mAdapter.setmHasFooterView(true);
                    mTalvatiaBankCardsFilter.add(new HKPayment());
                    // 原始卡片数据处理
                    mTalvatiaBankCards.clear();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            if (mIsRefreshing) {
                mAdapter.setmHasFooterView(false);
                List<HKPayment> dataList = (List<HKPayment>) data;
                // 过滤后的卡片数据处理
                mTalvatiaBankCardsFilter.clear();
                mTalvatiaBankCardsFilter.addAll(filterDisplayCards(dataList));
                // 原始卡片数据处理
                mTalvatiaBankCards.clear();
                mTalvatiaBankCards.addAll(dataList);

                mCurrPage = 0;
                // When every card was filtered out, a blank row keeps the list from being empty
                // and turns the footer on.
                if (mTalvatiaBankCardsFilter.size() <= 0) {
                    mAdapter.setmHasFooterView(true);
                    mTalvatiaBankCardsFilter.add(new HKPayment());
                    mAdapter.notifyDataSetChanged();
                } else {
                    filterRepeatCard(mTalvatiaBankCardsFilter);
                }
            } else {
                // Appends to both lists. Example: shown [A, B] plus a page [B, C] becomes {A, B,
                // C} in any order if B equals B, while the raw list keeps [A, B, B, C].
                List<HKPayment> dataList = (List<HKPayment>) data;
                mTalvatiaBankCardsFilter.addAll(filterDisplayCards(dataList));
                // 原始卡片数据处理
                mTalvatiaBankCards.addAll(dataList);
                mCurrPage += 1;
                filterRepeatCard(mTalvatiaBankCardsFilter);
            }
            mAdapter.notifyDataSetChanged();
        } else if (HCTApi.GET_APP_PAY_UNBIND_CHECK.equals(url)) {// 清除富友卡
            try {
                // A null or non-Boolean reply throws here and lands in the catch block, which
                // shows the server message instead.
                Boolean flag = (Boolean) data;
                if (flag) {
                    unBindTalvatiaCard();
                } else {
                    // When unbinding is refused, the list is reloaded and the reason is shown.
                    mRecyclerView.setRefreshing(true);
                    showAlertDialog(3, "", "您的卡上有未赎回产品，暂不能解绑", this);
                }
            } catch (Exception ex) {
                showAlertDialog(3, "", msg == null ? "" : msg, this);
            }
        } else if (HCTApi.GET_APP_PAY_UNBIND.equals(url)) {// 清除颖米宝卡
            try {
                Boolean flag = (Boolean) data;
                if (flag) {
                    showAlertDialog(3, "", "解绑成功", this);
                } else {
                    showAlertDialog(3, "", msg == null ? "" : msg, this);
                }
                // The list is reloaded in every outcome, including a reply that is not a Boolean.
                mRecyclerView.setRefreshing(true);
            } catch (Exception ex) {
                mRecyclerView.setRefreshing(true);
            }
        } else if (HCTApi.POST_APP_PAYMENT_ADD.equals(url)) {// 绑定颖米卡
            showAlertDialog(3, "", msg == null ? "" : msg, this);
            mRecyclerView.setRefreshing(true);
        } else if (HCTApi.YM_GET_BANK_LIST.equals(url)) {// 获取颖米支付方式(颖米银行卡)
            if (data == null) {
                EmptyBank();
                return;
            }
            try {
                List<PaymentMethod> list = (List<PaymentMethod>) data;
                mEmptyErrorView.changeState(4, mListView);
                // A non-empty list replaces the old cards and is followed by one blank
                // PaymentMethod row. An empty list only switches the empty view, and the previous
                // rows stay in the adapter.
                if (list != null && list.size() > 0) {
                    mYingMiBankCards.clear();
                    mYingMiBankCards.addAll(list);
                    mYingMiBankCards.add(new PaymentMethod());
                } else {
                    mEmptyErrorView.changeState(3, mListView);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                EmptyBank();
            }
        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)){
            if (data == null){
                return;
            }
            YMUserInfo info = (YMUserInfo)data;
            if (info == null){
                return;
            }
            // Only the stored copy is updated; accountId and fundCode in this fragment still hold
            // what initVariables read.
            UserSharedPreference.getInstance().saveYMUserInfoToJson(info);
        }
    }

    /**
     * Holds the text of the last UpdateBankListMsg, and only onEventMainThread reads it.
     */
    private String ymMsg;
    /**
     * Requests the account info for mUserId; the YM_GET_ACCOUNT_INFO branch of onSuccess saves the
     * reply.
     */
    private void updateUserInfo(){
        BaseRequestEntity request = new BaseRequestEntity
                (BaseRequestEntity.NetMethod.GET);
        request.addParam("userId", mUserId);
        mPresenter.request(getActivity(), request, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }

    public void setShowYingmiTipViewListener(ShowYingmiTipViewListener listener) {
        showYingmiTipViewListener = listener;
    }
    /**
     * Implemented by the host and told to show the YingMi view when the type 1 placeholder row is
     * tapped.
     */
    public interface ShowYingmiTipViewListener {
        public void showYingmiView(boolean flag);
    }

    @Override
    public void onRetryClick() {//暂无卡页面重试/刷新按键
        // Retries by starting a refresh, which calls onRefresh and sends the list request again
        // unless one is already running.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onClick(View view) {//底部“增加银行卡”按钮

    }

    @Override
    public void dismissDialog(int which) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreLoad(String url) {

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
}
