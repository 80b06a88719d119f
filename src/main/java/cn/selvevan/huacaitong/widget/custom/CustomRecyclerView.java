package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 下拉刷新 / 上拉加载更多的列表 (XRecyclerView): setLoadingListener 接收 onRefresh / onLoadMore,
 * refreshComplete / loadMoreComplete 结束对应的状态; 滚到最后一项时加载更多.
 */
public class CustomRecyclerView extends XRecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
