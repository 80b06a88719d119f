/*
 * Placeholder view for lists that switches among a loading spinner, an empty-data panel and an
 * error panel, and toggles a caller's view so that view shows only when data is present. setUp
 * first forces the loading state and fills the empty panel's icon and message for a list type. The
 * caller later calls changeState with the real outcome to reveal it. Taps on the error icon or
 * error text are forwarded to an OnClickCallback as a retry request.
 */
package cn.selvevan.huacaitong.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

public class EmptyErrorView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = EmptyErrorView.class.getSimpleName();
    private Context                mContext;
    private RelativeLayout         mReLayoutRoot;  //根布局
    /**
     * Despite its name this is a RelativeLayout; it is the panel made visible for the empty state
     * and for unknown states.
     */
    private RelativeLayout         mLinLayoutEmpty;        //无数据布局
    private LinearLayout         mLinLayoutError;        //异常布局

    private ProgressBar            mProBarLoading; //加载

    private ImageView              mImgViewEmpty;  //无数据图标
    private TextView               mTexViewEmpty;  //无数据信息

    private ImageView              mImgViewError;  //异常图标
    private TextView               mTexViewError;  //异常信息

    /**
     * Null until setOnClickCallback is called; clicks are ignored while it is null.
     */
    private OnClickCallback        mOnClickCallback;

    /**
     * States passed to changeState; any other value is handled the same as STATE_EMPTY.
     */
    public static final int        STATE_ERROR             = 2; //异常状态
    public static final int        STATE_EMPTY             = 3; //无数据状态
    public static final int        STATE_FULL              = 4; //有数据状态
    public static final int        STATE_LOADING           = 5; //加载状态

    /**
     * Types passed to setUp select the empty message. A value matching none of its branches, such
     * as TYPE_COMMON or TYPE_ORDER_DETAIL, gets the generic no-data text.
     */
    public final static int TYPE_USER_BIND = 2; //已绑定用户界面
    public final static int TYPE_APPOINTMENT = 3;
    public final static int TYPE_INVITE = 4;
    public final static int TYPE_MESSAGE = 5;//消息中心
    public final static int TYPE_COMMON = 6;
    public final static int TYPE_ACTIVITY = 7;
    public final static int TYPE_SEARCH = 8;
    public final static int TYPE_ORDER = 1;//订单
    public final static int TYPE_COUPON = 17;
    public final static int TYPE_FLOW = 18;//流水
    public final static int TYPE_HKB_DETAIL = 19;
    public final static int TYPE_HKB_BANK = 20;
    public final static int TYPE_TRADER_PRODUCT = 21;
    public final static int TYPE_PRIVATE_PRODUCT = 23;
    public final static int TYPE_PROFIT = 24;

    public static final int        TYPE_ORDER_DETAIL            = 22; //订单详情为空处理


    /**
     * Separate empty message used only for TYPE_SEARCH, which hides the common icon-and-text group
     * in its place.
     */
    private TextView search_product_empty;

    private LinearLayout empty_commom_root;

    public EmptyErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmptyErrorView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化控件
     */
    private void initViews(Context context) {
        this.mContext = context;

        // With attachToRoot true, inflate returns the parent passed in, so mReLayoutRoot is this
        // view and the lookups below search the whole inflated tree.
        mReLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_list_empty, this,
                true);

        mProBarLoading = (ProgressBar) mReLayoutRoot.findViewById(R.id.loading_bar);

        mLinLayoutEmpty = (RelativeLayout) mReLayoutRoot.findViewById(R.id.empty_root);
        mLinLayoutError = (LinearLayout) mReLayoutRoot.findViewById(R.id.error_root);
        empty_commom_root = (LinearLayout)mReLayoutRoot.findViewById(R.id.empty_commom_root);
        mImgViewEmpty = (ImageView)        mReLayoutRoot.findViewById(R.id.empty_icon);
        mTexViewEmpty = (TextView)         mReLayoutRoot.findViewById(R.id.empty_text);

        mImgViewError = (ImageView)        mReLayoutRoot.findViewById(R.id.error_icon);
        mTexViewError = (TextView)         mReLayoutRoot.findViewById(R.id.error_text);

        search_product_empty = (TextView) mReLayoutRoot.findViewById(R.id.search_product_empty);

        // The empty icon and empty text get this listener too, but onClick acts only on the error
        // views, so tapping them does nothing.
        mImgViewEmpty.setOnClickListener(this);
        mTexViewEmpty.setOnClickListener(this);
        mImgViewError.setOnClickListener(this);
        mTexViewError.setOnClickListener(this);
    }


    /**
     * Every branch sets the visibility of both empty_commom_root and search_product_empty, so
     * calling setUp again with another type fully replaces the earlier setup. For example,
     * setUp(TYPE_SEARCH, retry) hides retry, shows the spinner, hides the common group and sets
     * the search text; a later changeState(STATE_EMPTY, retry) then reveals the empty panel.
     */
    public EmptyErrorView setUp(final int type,View retry) {
    	// Loading is shown first so the configured empty message stays hidden until changeState
    	// reports an empty result; retry is hidden here as well.
    	changeState(STATE_LOADING, retry);
        if (type == TYPE_USER_BIND) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("亲,没有绑卡用户哦!");
        } else if(type == TYPE_APPOINTMENT){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("亲,没有预约记录哦!");
        }else if(type == TYPE_INVITE){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("亲,没有邀请记录哦!");
        }else if(type == TYPE_MESSAGE) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("亲,没有新消息哦!");
        }else if(type == TYPE_ACTIVITY){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("亲,没有新活动哦!");
        }else if(type == TYPE_SEARCH){
            // Search results use a plain text message with no icon, so the shared icon-and-text
            // group is hidden.
            empty_commom_root.setVisibility(View.GONE);
            search_product_empty.setVisibility(View.VISIBLE);
            search_product_empty.setText("未找到相关产品");
        }else if(type == TYPE_ORDER) {
            empty_commom_root.setVisibility(View.VISIBLE);
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_indent);
            mTexViewEmpty.setText("亲,暂没有订单哦!");
        }else if(type == TYPE_COUPON) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("您暂无可以使用的优惠券哦!");
        }else if(type == TYPE_FLOW) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无流水哦!");
        }else if(type == TYPE_HKB_DETAIL) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无华康宝收益哦!");
        }else if(type == TYPE_HKB_BANK) {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无绑卡记录哦!");
        }else if(type == TYPE_TRADER_PRODUCT){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无券商产品哦!");
        }else if(type == TYPE_PROFIT){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无昨日收益哦!");
        }else if(type == TYPE_PRIVATE_PRODUCT){
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无私募产品哦!");
        }
        else {
            empty_commom_root.setVisibility(View.VISIBLE);
            search_product_empty.setVisibility(View.GONE);
            mImgViewEmpty.setImageResource(R.drawable.img_no_data);
            mTexViewEmpty.setText("暂无数据!");
        }
        return this;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback){
        mOnClickCallback = onClickCallback;
    }

    /**
     * For EMPTY, ERROR and LOADING exactly one of the three placeholder parts is visible, and for
     * FULL none is. retry, when not null, is visible only for FULL. Returning this allows chaining
     * after setUp.
     */
    public EmptyErrorView changeState(int state,View retry) {
        switch (state) {
            case STATE_EMPTY:
                mLinLayoutEmpty.setVisibility(VISIBLE);
                mLinLayoutError.setVisibility(GONE);
                mProBarLoading.setVisibility(GONE);
                if (retry!=null){
                    retry.setVisibility(GONE);
                }
                break;
            case STATE_ERROR:
                mLinLayoutEmpty.setVisibility(GONE);
                mLinLayoutError.setVisibility(VISIBLE);
                mProBarLoading.setVisibility(GONE);
                if (retry!=null){
                    retry.setVisibility(GONE);
                }
                break;
            case STATE_FULL:
                mLinLayoutEmpty.setVisibility(GONE);
                mLinLayoutError.setVisibility(GONE);
                mProBarLoading.setVisibility(GONE);
                if (retry!=null){
                    retry.setVisibility(VISIBLE);
                }
                break;
            case STATE_LOADING:
                mLinLayoutEmpty.setVisibility(GONE);
                mLinLayoutError.setVisibility(GONE);
                mProBarLoading.setVisibility(VISIBLE);
                if (retry!=null){
                    retry.setVisibility(GONE);
                }
                break;
            // Unknown states fall back to the empty panel.
            default:
                mLinLayoutEmpty.setVisibility(VISIBLE);
                mLinLayoutError.setVisibility(GONE);
                mProBarLoading.setVisibility(GONE);
                if (retry!=null){
                    retry.setVisibility(GONE);
                }
                break;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a callback is registered are dropped.
        if (null == mOnClickCallback) {
            return;
        }
        // The error icon and the error text both trigger the same retry callback.
        if (v == mImgViewError) {
            mOnClickCallback.onRetryClick();
        } else if (v == mTexViewError) {
            mOnClickCallback.onRetryClick();
        }
    }

    /**
     * Implemented by the host to reload data when the user taps the error panel.
     */
    public interface OnClickCallback {
        void onRetryClick();
    }
}
