/*
 * Shows the signed-in user's message list with pull-to-refresh and paged load-more, plus
 * swipe-to-delete, mark-all-read and delete-all actions. Every request goes through requestHttp to
 * the HCTPresenter, which reports back through onSuccess, onFinish and onFailed, each branching on
 * the request URL. Calling mRecyclerView.setRefreshing(true) is how the class asks for a reload.
 * The listener installed in loadData then fetches page 0. The flags mIsRefreshing and mIsLoading
 * and the counter mCurrPage are shared between the loading listener and those callbacks, so they
 * decide whether a result replaces or extends mDataList.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.app.NotificationManager;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.MessageInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MessageCenterActivity extends HCTActivity implements EmptyErrorView.OnClickCallback, CustomListView.OnClickCallback, HCTConvention.View, NavigateBar.NavigateBarCallback {

    @BindView(R.id.actionbar_common_back)
    ImageView actionbarCommonBack;
    @BindView(R.id.actionbar_common_title)
    TextView actionbarCommonTitle;

    @BindView(R.id.message_center)
    NavigateBar mNavigateBar;
    /**
     * Taken from the navigation bar in initViews and compared by identity in the click handlers:
     * right1Text asks to delete every message, right2Text marks every message read.
     */
    private TextView right1Text, right2Text;

    @BindView(R.id.message_listview)
    CustomListView mListView;
    private XRecyclerView mRecyclerView;
    private MessageCenterAdapter mAdapter;
    /**
     * Passed to MessageCenterAdapter at construction; this class changes it in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    private ArrayList<MessageInfo> mDataList;

    @BindView(R.id.empty_view)
    EmptyErrorView mEmptyErrorView;

    /**
     * Stays null when no stored user info exists; it is sent as the userId parameter of every
     * request.
     */
    private String userId;

    /**
     * Set before a page-0 fetch and after any successful read or delete; onSuccess then replaces
     * the list instead of appending, and onFinish clears the flag.
     */
    private boolean mIsRefreshing = false;

    /**
     * Set only by load-more and cleared in onFinish, so a second load-more or a refresh is ignored
     * while a load-more page is pending.
     */
    private boolean mIsLoading = false;
    /**
     * Page index of the last load-more request; reset to 0 on every refresh result and stepped
     * back by onFailed when a load-more fails.
     */
    private int mCurrPage = 0;

    private cn.selvevan.huacaitong.HCTPresenter mPresenter;

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        UserInfo info = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (info != null) {
            userId = info.getId();
        }
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_center);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);

        mNavigateBar.setNavigateBarCallback(this);
        mNavigateBar.getTexViewTitle().setText("消息中心");

        right2Text = mNavigateBar.getRight2Text();
        right2Text.setVisibility(View.VISIBLE);
        right2Text.setText("全阅");

        right1Text = mNavigateBar.getRight1Text();
        right1Text.setVisibility(View.VISIBLE);
        right1Text.setText("清空");
        right1Text.setOnClickListener(this);

        right2Text.setOnClickListener(this);
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(13);
        mDataList = new ArrayList<>();
        mAdapter = new MessageCenterAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(true);
        // The empty/error view is tied to mListView so that changeState can switch between the
        // two; its retry clicks come back through onRetryClick.
        mEmptyErrorView.setUp(5, mListView);
        mEmptyErrorView.setOnClickCallback(this);
        // The presenter has to exist before loadData fires the first refresh, since requestHttp
        // calls it directly.
        initPresenter();


        //侧滑
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            // Returning false means a vertical drag never reorders items; only the horizontal
            // swipe does anything.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Adapter positions are one higher than list indexes. For example, swiping the
                // first message gives position 1, which becomes index 0 of mDataList. Position 0,
                // the header, is ignored.
                int pos = viewHolder.getAdapterPosition();
                if (pos >= 1 && pos <= mAdapter.getItemCount()) {
                    // adapter position includes the list header
                    pos--;
                    final String msgId = mDataList.get(pos).getMsgId();
                    // The row is removed locally at once. A successful delete result then triggers
                    // a full refresh that reloads the list from the server.
                    deleteOneMsg(msgId);
                    mAdapter.notifyItemRemoved(pos);
                    mAdapter.removeData(pos);

                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Log.v("zxy", "onSelectedChanged");
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Log.v("zxy", "clearView");
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Asks the server to delete one message. The reply is parsed as boolean and handled in the
     * GET_DELETE_ONE_MESSAGE branch of onSuccess.
     */
    private void deleteOneMsg(String msgId) {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);

        entity.addParam("userId", userId);
        entity.addParam("msgId", msgId);
        entity.addParam("channel", "1");
        requestHttp(HCTApi.GET_DELETE_ONE_MESSAGE, entity, mPresenter, boolean.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only redraws the rows already held; no data is fetched when the activity comes back.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        // The listener must be installed before setRefreshing(true) below, since that call is what
        // starts the first page-0 fetch.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh does not set mIsLoading, so a load-more can still start while a
                // refresh is pending.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    loadMessage(0);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // The page is advanced before the request. If it fails, onFailed undoes the
                    // step: a failed page 2 goes back to 1, so the next load-more asks for page 2
                    // again.
                    mCurrPage++;
                    mIsRefreshing = false;
                    mIsLoading = true;
                    loadMessage(mCurrPage);
                }
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setRefreshing(true);
    }

    private void loadMessage(int page) {
        // When not logged in, no request is sent. onFinish is called directly so the refresh or
        // load-more spinner still stops, and a login prompt is shown.
        if (UserSharedPreference.getInstance().isLogin()) {
            BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);

            entity.addParam("userId", userId);
            entity.addParam("channel", "1");
            entity.addParam("curPage", page + "");
            entity.addParam("pageSize", Config.PAGE_SIZE);
            requestHttp(HCTApi.GET_MESSAGE_LIST, entity, mPresenter, MessageInfo.class);
        } else {
            onFinish(HCTApi.GET_MESSAGE_LIST);
            showLoginDidalog();
        }

    }

    private void showLoginDidalog() {
        showAlertDialog(1, "", "请登录后查看", new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {
            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                // Only the confirm button of the two-button dialog opens LoginActivity; the other
                // callbacks do nothing.
                navigateToActivity(LoginActivity.class, null);
            }
        }, "我再想想", "立即登录");
    }

    @Override
    public void onRetryClick() {
        // A retry is just a new refresh through the loading listener.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter mPresenter, Class classType) {
        // The parameter hides the field of the same name. Passing this as the view makes the
        // presenter report results to this activity's callbacks.
        mPresenter.request(this, entity, url, classType);
    }

    @Override
    public void onPreLoad(String loadUrl) {

    }

    @Override
    public void onLoading(String loadUrl) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null with a NullPointerException. Any presenter that is not an HCTPresenter
        // fails the cast with a ClassCastException.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String loadUrl, Object data, String originData, int count) {
        //获取消息
        if (HCTApi.GET_MESSAGE_LIST.equals(loadUrl)) {
            // A null result still lets a refresh empty the list below, so the empty state can be
            // shown.
            if (data != null) {
                //成功获取消息
                ArrayList<MessageInfo> dataList = (ArrayList<MessageInfo>) data;
                if (dataList != null) {
                    mEmptyErrorView.changeState(4, mListView);
                    // On a refresh the old rows are dropped and paging restarts from page 0 before
                    // the new page is appended.
                    if (mIsRefreshing) {
                        mDataList.clear();
                        mCurrPage = 0;
                    }

                    mDataList.addAll(dataList);
                    // A page shorter than the 20 asked for turns load-more off, a full page
                    // turns it back on.
                    if (dataList.size() < 20) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else if (dataList.size() == 20) {
                        // A page larger than 20, such as 25 items, matches neither branch and
                        // leaves the load-more setting as it was.
                        mRecyclerView.setLoadingMoreEnabled(true);
                    }

                }

            } else {
                if (mIsRefreshing) {
                    mDataList.clear();
                    mCurrPage = 0;
                }
            }

            // An empty list after any result, whether from a null payload or an empty refresh
            // page, switches the empty view to state 3 instead of redrawing the adapter.
            if (mDataList.size() > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mEmptyErrorView.changeState(3, mListView);
            }
        } else if (HCTApi.GET_READ_ONE_MESSAGE.equals(loadUrl)) {
            if (data != null) {
                // The read, delete-one and delete-all requests are all parsed as boolean. Both
                // false and null produce the same toast, and only true continues.
                if (!(boolean) data) {
                    showToast("无网络连接，请检查网络设置");
                } else {
                    // Marking the next load as a refresh makes its result replace the list, so the
                    // new read state is shown.
                    mIsRefreshing = true;
                    mRecyclerView.setRefreshing(true);
                }
            } else {
                showToast("无网络连接，请检查网络设置");
            }

        } else if (HCTApi.GET_READ_ALL_MESSAGE.equals(loadUrl)) {
            if (data != null) {
                if (!(boolean) data) {
                    showToast("无网络连接，请检查网络设置");
                } else {
                    mIsRefreshing = true;
                    // Read-all also removes every notification this app has posted before
                    // reloading.
                    clearNotification();
                    mRecyclerView.setRefreshing(true);
                }

            } else {
                showToast("无网络连接，请检查网络设置");
            }
        } else if (HCTApi.GET_DELETE_ONE_MESSAGE.equals(loadUrl)) {
            if (data != null) {
                if (!(boolean) data) {
                    showToast("无网络连接，请检查网络设置");
                } else {
                    mIsRefreshing = true;
                    mRecyclerView.setRefreshing(true);
                }

            } else {
                showToast("无网络连接，请检查网络设置");
            }
        } else if (HCTApi.GET_DELETE_ALL_MESSAGE.equals(loadUrl)) {
            // Notifications are cleared before the result is checked, so they go away even when
            // the server reports failure.
            clearNotification();
            if (data != null) {
                if (!(boolean) data) {
                    showToast("无网络连接，请检查网络设置");
                } else {
                    // The list is hidden and emptied here without asking the server for a new
                    // page.
                    mListView.setVisibility(View.GONE);
                    mDataList.clear();
                    mEmptyErrorView.setVisibility(View.VISIBLE);
                    mEmptyErrorView.setUp(5, mListView);
                    mEmptyErrorView.changeState(3, mListView);
                }
            } else {
                showToast("无网络连接，请检查网络设置");
            }
        }
    }

    private void clearNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    @Override
    public void onFinish(String loadUrl) {
        // mIsLoading is reset for every URL, so any request that finishes reopens load-more.
        mIsLoading = false;
        if (HCTApi.GET_MESSAGE_LIST.equals(loadUrl)) {
            // A refresh only needs its header spinner stopped. The other branch stops both
            // spinners because the finished request may have been either kind.
            if (mIsRefreshing) {
                mIsRefreshing = false;
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        }
    }

    @Override
    public void onFailed(String loadUrl, String errorMsg, int errorCode) {
        showToast(errorMsg);
        // Only a failed load-more moves the page back. A failed refresh, or page 0, leaves
        // mCurrPage as it is.
        if (HCTApi.GET_MESSAGE_LIST.equals(loadUrl) && !mIsRefreshing && mCurrPage > 0) {
            mCurrPage--;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onNavigateBtnClick(View view) {
        // Navigation-bar clicks: the back image behaves like the system back key, and right2Text
        // marks every message read.
        if (view == mNavigateBar.getImgViewBack()) {
            onBackPressed();
        } else if (view == right2Text) {
            setAllRead();
        }
    }

    private void setAllRead() {

        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);

        entity.addParam("userId", userId);
        entity.addParam("channel", "1");

        requestHttp(HCTApi.GET_READ_ALL_MESSAGE, entity, mPresenter, boolean.class);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == right1Text) {
            // Delete-all needs a confirmation dialog, and only its confirm button sends the
            // request. With no messages loaded, only a toast is shown.
            if (mDataList != null && mDataList.size() > 0) {
                showAlertDialog(1, "", "亲,您确定要清空所有信息?", new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        dismissAlertDialog();
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        dismissAlertDialog();
                        deleteAllMsg();
                    }
                }, "我再想想", "确定");
            } else {
                showToast("亲,您没有消息哦!");
            }
        } else if (view == right2Text) {
            // Read-all from a direct click is sent only when at least one message is loaded.
            if (mDataList != null && mDataList.size() > 0) {
                setAllRead();
            } else {
                showToast("亲,您没有消息哦!");
            }
        }
    }

    private void deleteAllMsg() {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);

        entity.addParam("userId", userId);
        entity.addParam("channel", "1");
        // The reply is handled in the GET_DELETE_ALL_MESSAGE branch of onSuccess, which empties
        // the list on true.
        requestHttp(HCTApi.GET_DELETE_ALL_MESSAGE, entity, mPresenter, boolean.class);
    }
}
