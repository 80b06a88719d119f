/*
 * Hosts the product tab: a ViewPager with swiping turned off and three child pages
 * (ManagerFragment, FundFragment, PrivatePlacemengFragment), driven by a three-way switch button
 * whose choices 1 to 3 map to pages 0 to 2. Each switch tap goes through updateSwitch, which moves
 * the page, and then refreData, which puts the visible page's list into its refreshing state.
 * Choosing button 3 while the stored sign status is false opens a full-screen popup that loads a
 * risk contract in a WebView. Confirming with the box checked posts a signing request through the
 * presenter; onSuccess or onFailed then closes the popup and either saves the signed status or
 * returns to the earlier choice.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.PublicFundFragment;
import cn.selvevan.huacaitong.module.oldTab.product.search.ProductSearchActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.tbs.CustomWebViewClient;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.NoSlidingViewpager;
import cn.selvevan.huacaitong.widget.custom.SwitchBtnView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新产品Fragment  理财、基金、私募主页
 */
public class NewProductFragment extends CommonFragment implements HCTConvention.View {

    /**
     * Bundle key under which newInstance stores the page index.
     */
    private static final String INDEX = "index";
    private static final String TAG = "NewProductFragment";

    @BindView(R.id.fragment_product_nav)
    NavigateBar fragmentProductNav;

    private List<Fragment> fragments;
    private ProductFragmentAdapter adapter;

    @BindView(R.id.switchBtn)
    SwitchBtnView switchBtn;
    @BindView(R.id.product_fragment_viewpager)
    NoSlidingViewpager mViewPager;
    private String userId;

    /**
     * Message codes for handleUIMessage: LOADING_ERROR shows the error layout in place of the
     * WebView, FINISH shows the WebView, and LOADING hides both.
     */
    protected static final int LOADING_ERROR = 1;

    protected static final int LOADING = 2;

    protected static final int FINISH = 3;
    private PopupWindow popupWindow;
    private View viewPop;
    private TextView confirmBtn;
    private TextView cancelBtn;
    private TextView network_protocol;
    private WebView mWebView;
    private String url;
    private WebSettings settings;
    /**
     * Set by onReceivedError and cleared at the end of each onPageFinish, so a failed load is not
     * flipped back to showing the WebView.
     */
    private boolean isError;
    private LinearLayout errorRoot;
    private ImageView searchImg;

    private String agreementId;
    /**
     * Last switch choice other than 3; cancelling or failing to sign passes it back to
     * updateSwitch, so the user lands on the tab they came from.
     */
    private int currentSelectedBtn;
    private CheckBox checkbox_risk_agree;
    private String networkProtocolHtml;

    /**
     * Both values are read once when the fragment is set up; signPrivateProduct reads the agreement
     * id again, as PrivatePlacemengFragment saves it only after this runs.
     */
    @Override
    public void initVariables(Bundle savedInstanceState, Bundle arguments) {
        userId = UserSharedPreference.getInstance().restoreUserId();
        agreementId = UserSharedPreference.getInstance().getPrivateProductAgreementId();
    }

    public static NewProductFragment newInstance(int index) {
        NewProductFragment f = new NewProductFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        f.setArguments(args);
        return f;
    }

    public NewProductFragment() {
    }

    private View rootView;

    @Nullable
    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_product, container,false);
        ButterKnife.bind(this, rootView);
        // Back arrow and title are hidden; the bar here only carries the right-hand image used for
        // search.
        fragmentProductNav.getImgViewBack().setVisibility(View.GONE);
        fragmentProductNav.getTexViewTitle().setVisibility(View.GONE);
        switchBtn.setText("理财", "基金", "私募");

        fragments = new ArrayList<>();
        fragments.add(ManagerFragment.newInstance(0));
        fragments.add(FundFragment.newInstance(0));
        fragments.add(PrivatePlacemengFragment.newInstance(0));

        adapter = new ProductFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        //预加载的页面数量为3
        mViewPager.setOffscreenPageLimit(3);
        // With swiping off, the page changes only through the setCurrentItem calls in
        // updateSwitch.
        mViewPager.setScrollable(false);

        searchImg = fragmentProductNav.getRight2Img();
        searchImg.setImageResource(R.drawable.search);
        // Starts on button 1, which shows page 0 and hides the search image; this has to run after
        // searchImg is assigned, because updateSwitch sets its visibility.
        currentSelectedBtn = 1;
        updateSwitch(1);
        switchBtn.setOnSelectedListener(new SwitchBtnView.OnSelectedListener() {
            @Override
            public void OnSelected(int which) {
                // Choice 3 is not remembered. For example, on 基金 (2), tap 私募 (3), then cancel:
                // updateSwitch(2) puts the pager back on page 1.
                if (3 != which)
                currentSelectedBtn = which;

                updateSwitch(which);
                // Runs after updateSwitch, so getCurrentItem already returns the newly chosen
                // page.
                refreData();
            }

        });

        initPresenter();

        return rootView;
    }

    /**
     * Picks the list to refresh from the current page: on page 0, the search list or the manager
     * list depending on ManagerFragment's search mode; on page 1, every PublicFundFragment list;
     * on page 2, its single list. The null checks skip lists whose views do not exist yet.
     */
    private void refreData() {
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                ManagerFragment item0 = (ManagerFragment) adapter.getItem(currentItem);
                if (item0.isSearch()) {
                    if (item0.getSearchRecy() != null) {
                        item0.getSearchRecy().setRefreshing(true);
                    }
                } else {
                    if (item0.getManagerRecy() != null) {
                        item0.getManagerRecy().setRefreshing(true);

                    }
                }
                break;
            case 1:
                FundFragment item1 = (FundFragment) adapter.getItem(currentItem);
                List<PublicFundFragment> fragmentList = item1.getmFragments();
                // If the fund page has a null or empty list of sub-pages, the method returns
                // without refreshing anything.
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (PublicFundFragment publicFundFragment : fragmentList) {
                        if (publicFundFragment.getmRecyclerView() != null) {
                            publicFundFragment.getmRecyclerView().setRefreshing(true);
                        }
                    }
                }else {
                    return;
                }
                break;
            case 2:
                PrivatePlacemengFragment item2 = (PrivatePlacemengFragment) adapter.getItem(currentItem);
                if (item2.getmRecyclerView() != null) {
                    item2.getmRecyclerView().setRefreshing(true);
                }
            case 3:
                break;
        }
    }

    /**
     * Maps button which to page which-1 and shows the search image only on the fund page. For 3,
     * it also opens the signing popup unless the stored status says signed. Values outside 1 to 3
     * only update selectedBtn.
     */
    private void updateSwitch(int which) {
        if (1 == which) {
            switchBtn.setBtnSelected(1);
            mViewPager.setCurrentItem(0);
            searchImg.setVisibility(View.GONE);
        } else if (2 == which) {
            switchBtn.setBtnSelected(2);
            mViewPager.setCurrentItem(1);
            searchImg.setVisibility(View.VISIBLE);
        } else if (3 == which) {
            switchBtn.setBtnSelected(3);
            mViewPager.setCurrentItem(2);
            searchImg.setVisibility(View.GONE);
            searchImg.setOnClickListener(this);
            if (!UserSharedPreference.getInstance().restorePrivateProductSignStatus()) {
                showPoptip();
            }
        }
        switchBtn.selectedBtn = which;


    }

    /**
     * Builds a new popup and re-fetches its views on every call, so the fields that onClick
     * compares against always belong to the popup on screen. The true flag makes the popup
     * focusable.
     */
    private void showPoptip() {
        viewPop = LayoutInflater.from(getActivity()).inflate(R.layout.view_private_product_sign_contract, null);
        popupWindow =new PopupWindow(viewPop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(viewPop);
        mWebView = (WebView) viewPop.findViewById(R.id.webview_private_contract);
        checkbox_risk_agree = (CheckBox) viewPop.findViewById(R.id.checkbox_risk_agree);
        errorRoot = (LinearLayout) viewPop.findViewById(R.id.error_root);
        initWebView();
        String url = getUrl();
        Logger.e(url);
        mWebView.loadUrl(url);
        confirmBtn = (TextView) viewPop.findViewById(R.id.confirm_btn);
        cancelBtn = (TextView) viewPop.findViewById(R.id.cancel_btn);
        network_protocol = (TextView) viewPop.findViewById(R.id.network_protocol);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        networkProtocolHtml = UserSharedPreference.getInstance().getNetworkProtocolHtml();
        // The protocol link gets a listener only when a protocol page name is stored; otherwise
        // the listener is cleared and taps do nothing.
        if (!TextUtils.isEmpty(networkProtocolHtml)) {
            network_protocol.setOnClickListener(this);
        }else {
            network_protocol.setOnClickListener(null);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product,null);

        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * Configures the popup's WebView and ties page events to the loading dialog and, through UI
     * messages, to switching between the WebView and the error layout.
     */
    private void initWebView() {
        settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);

        // Caching is off, so the contract is fetched again each time the popup opens.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        CustomWebViewClient client = new CustomWebViewClient();

        client.setOnPageListener(new CustomWebViewClient.OnPageListener() {
            @Override
            public void onPageStart() {
                showAlertDialog(4, "", "", null);
            }

            @Override
            public void onPageFinish() {
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                dismissAlertDialog();

                // When onReceivedError has run for this load, the flag keeps FINISH from undoing
                // LOADING_ERROR. Resetting it afterwards lets the next load start clear.
                if (!isError) {
                    sendEmptyUIMessageDelayed(FINISH, 0);
                }
                isError = false;
                // The agreement checkbox becomes visible after every finished load, whether or not
                // it failed.
                if (checkbox_risk_agree != null) {
                    checkbox_risk_agree.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError() {
                isError = true;
                sendEmptyUIMessageDelayed(LOADING_ERROR, 0);
            }

        });

        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void clearRootView() {
        rootView = null;
    }

    @Override
    public void dismissDialog(int dialogType) {

    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case LOADING_ERROR:
                mWebView.setVisibility(View.GONE);
                errorRoot.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                mWebView.setVisibility(View.GONE);
                errorRoot.setVisibility(View.GONE);
                break;
            case FINISH:
                mWebView.setVisibility(View.VISIBLE);
                errorRoot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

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
     * One handler serves the search image, the popup's confirm and cancel buttons and the protocol
     * link; it matches views by reference.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgViewSearch) {
            Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
            getActivity().startActivity(intent);
        } else if (v == confirmBtn) {
            // Signing starts only when the agreement box is ticked; otherwise a toast with the
            // risk_agree text appears and the popup stays open.
            boolean checked = checkbox_risk_agree.isChecked();
            if (checked) {
                signPrivateProduct();
            }else {
                showToast(getResources().getString(R.string.risk_agree));
            }
        } else if (v == cancelBtn) {
            popupWindow.dismiss();
            updateSwitch(currentSelectedBtn);
        } else if (v == network_protocol) {
            Bundle bundle = new Bundle();
            // The page URL is the H5 host and the stored file name joined by "/".
            bundle.putString("url", HCTApi.IP_HOST_H5 + "/" + networkProtocolHtml);
            bundle.putString("title", "星禾网络服务协议");
            Intent intent = new Intent(getActivity(), CommonH5Activity.class); intent.putExtras(bundle); getActivity().startActivity(intent);

        }
    }

    /**
     * Posts agreementId and userId. The API constant is also the request tag that onSuccess and
     * onFailed match against.
     */
    private void signPrivateProduct() {
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        agreementId = UserSharedPreference.getInstance().getPrivateProductAgreementId();
        requestEntity.addParam("agreementId",agreementId);
        requestEntity.addParam("userId",userId);
        mPresenter.request(getActivity(), requestEntity,
                HCTApi.POST_SIGN_PRIVATE_CONTRACT, String.class);
    }

    public String getUrl() {
        // Appends userId, read once in initVariables, as a query parameter to the contract
        // address.
        return HCTApi.INVESTOR_RISK_CONTRACT + "?userId=" + userId;

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void onLoading(String requestTag) {
        // Shows the loading dialog with this fragment as its listener; onFinish dismisses it.
        showAlertDialog(4,"","",this);
    }


    @Override
    public void onPreLoad(String requestTag) {

    }


    @Override
    public void onFinish(String requestTag) {
        dismissAlertDialog();
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int resultCode) {
        // Only the signing request is handled. Saving true makes later calls to updateSwitch(3)
        // skip the popup.
        if (HCTApi.POST_SIGN_PRIVATE_CONTRACT.equals(requestTag)) {
            popupWindow.dismiss();
            //更新sp中的状态
            UserSharedPreference.getInstance().savePrivateProductSignStatus(true);
            showToast("签订成功!");
        }

    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        if (HCTApi.POST_SIGN_PRIVATE_CONTRACT.equals(requestTag)) {
            popupWindow.dismiss();
            // The error dialog shows the server message, then the switch goes back to the last
            // choice other than 3. The status stays unsigned, so choosing 3 again prompts again.
            showAlertDialog(3, "", msg, this);
            updateSwitch(currentSelectedBtn);
        }
    }

    @Override
    public void requestHttp(String requestTag, BaseRequestEntity requestEntity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void setPresenter(HCTConvention.Presenter mPresenter) {
        // Rejects null so that mPresenter is never replaced by an empty reference.
        if (mPresenter == null) {
            throw new NullPointerException(TAG+" setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = mPresenter;
    }

}
