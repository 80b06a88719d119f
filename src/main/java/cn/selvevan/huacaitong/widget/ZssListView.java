/*
 * Combines an XRecyclerView list with an empty/error view, inflated from one layout and bound by
 * ButterKnife. At construction it sets up a vertical list with pull-to-refresh styles and
 * load-more turned on, and registers itself for retry taps on the empty/error view. A retry goes
 * to the OnEmptyViewClickCallback if one is set, and otherwise starts the list's own refresh. The
 * getters return the two child views only while the type is TYPE_ORDER.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ZssListView extends RelativeLayout implements EmptyErrorView.OnClickCallback {
    private static final String TAG = "ZssListView";
    private Context mContext;

    /**
     * 父容器
     */
    private RelativeLayout mRelLayoutRoot;

    /**
     * Package-private so the binding class can assign it directly; it is null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.error_empty_root)
    EmptyErrorView mEmptyErrorView;

    public static final int TYPE_ORDER = 1;

    private OnEmptyViewClickCallback mOnClickCallback;

    private int mType;

    private void initViews(Context context) {
        mContext = context;
        mRelLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.view_list_common, this, true);
        // Binding has to finish before initRecyclerView, which uses both bound fields.
        ButterKnife.bind(this, mRelLayoutRoot);

        initRecyclerView();


    }

    /**
     * Sets the type first, so the getters work, then configures the list and the empty/error view.
     */
    private void initRecyclerView() {

        // 设置 类型
        setUp(TYPE_ORDER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //recyclerview 的背景色
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(true);

        // Registers this view both in setUp and as the click callback, so retry taps come back to
        // onRetryClick.
        mEmptyErrorView.setUp(TYPE_ORDER, this);
        mEmptyErrorView.setOnClickCallback(this);
    }

    public ZssListView(Context context) {
        super(context);
        initViews(context);
    }

    public ZssListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZssListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Records the type used by the getters; a type other than TYPE_ORDER leaves visibility
     * unchanged but makes both getters return null.
     */
    public void setUp(int type) {
        mType = type;

        switch (type) {
            case TYPE_ORDER:
                mRecyclerView.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * 得到XRecyclerView
     */
    public XRecyclerView getRecyclerView() {
        // For example, after setUp(2), this returns null instead of the list.
        if (mType != TYPE_ORDER) {
            return null;
        }
        return mRecyclerView;
    }

    /**
     * 得到EmptyErrorView
     */
    public EmptyErrorView getEmptyErrorView() {
        if (mType != TYPE_ORDER) {
            return null;
        }
        return mEmptyErrorView;
    }

    @Override
    public void onRetryClick() {
        // A caller-supplied callback takes priority; without one, setRefreshing(true) shows the
        // list's refresh indicator.
        if (mOnClickCallback != null) {
            mOnClickCallback.onEmptyRetry();
        } else {
            mRecyclerView.setRefreshing(true);
        }
    }



    /**
     * Returns this so the call can be chained; passing null brings back the default
     * refresh-on-retry behaviour.
     */
    public ZssListView setOnClickCallback(OnEmptyViewClickCallback callback) {
        mOnClickCallback = callback;

        return this;
    }


    public interface OnEmptyViewClickCallback {

        void onEmptyRetry();
    }
}
