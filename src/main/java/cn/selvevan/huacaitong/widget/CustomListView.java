/*
 * A RelativeLayout that inflates view_list into itself and exposes its XRecyclerView only after
 * setUp has been called with TYPE_ORDER. It also stores a click callback through a chainable
 * setter.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.selvevan.huacaitong.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 自定义列表列表
 */

public class CustomListView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = CustomListView.class.getSimpleName();



    /**
     * 订单样式
     */
    public  static  final int TYPE_ORDER = 1;

    /**
     * 类型
     */
    private int mType;

    private Context mContext;

    private RelativeLayout mRelLayoutRoot;
    private XRecyclerView mRecyclerView;

    private OnClickCallback mOnClickCallback;

    public CustomListView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.mContext = context;
        // Inflating with attachToRoot true returns the parent, so mRelLayoutRoot is this view, and
        // findViewById searches the newly added children.
        mRelLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.view_list, this, true);

        mRecyclerView = (XRecyclerView) mRelLayoutRoot.findViewById(R.id.list_view_normal);

    }


    /**
     * Only TYPE_ORDER makes the list visible; any other type leaves the visibility defined in the
     * layout.
     */
    public void setUp(int type){
        this.mType = type;
        if(type == TYPE_ORDER){
            mRecyclerView.setVisibility(VISIBLE);
        }
    }


    /**
     * Returns null unless setUp(TYPE_ORDER) was the last type set, so callers have to check the
     * result for null.
     */
    public XRecyclerView getRecyclerView(){
        if(mType == TYPE_ORDER){
            return  mRecyclerView;
        }

        return null;
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public CustomListView setOnClickCallback(OnClickCallback clcikCallback){
        this.mOnClickCallback  = clcikCallback;
        return this;
    }



    @Override
    public void onClick(View v) {
    }

    public interface OnClickCallback {
        void onClick(View view);
    }
}
