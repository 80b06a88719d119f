/*
 * Adapts the activity's list of profit detail beans to rows that show each entry's trade date and
 * profit text. The list is the activity's own instance, so the activity's clear, addAll and
 * notifyDataSetChanged calls decide what the rows show.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Profit;

import java.util.List;

/**
 * 华康宝-收益明细界面
 * RecycleView 具体数据adapter
 */
public class HaKangBaoDetailAdapter extends RecyclerView.Adapter<HaKangBaoDetailAdapter.ViewHolder> {

    private static final String TAG = HaKangBaoDetailAdapter.class.getSimpleName();

    /**
     * Kept as the activity so the inflater uses its theme and context.
     */
    private HaKangBaoDetailActivity mContext;
    //数据集合
    private List<Profit.ListDetailBean> mData;

    public HaKangBaoDetailAdapter(HaKangBaoDetailActivity context, List<Profit.ListDetailBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_invest_hkb_detail_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from getItemCount, so it always lies within the current list size.
        Profit.ListDetailBean listData = mData.get(position);
        String tradeDate = listData.getTradeDate();
        holder.mTexViewDate.setText(tradeDate);
        String profit = listData.getProfit();
        // The profit string is shown exactly as returned, with no formatting.
        holder.mTexViewProfit.setText(profit);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRelLayoutCell;
        private TextView mTexViewDate;
        private TextView mTexViewProfit;

        public ViewHolder(View itemView) {
            super(itemView);
            mRelLayoutCell = (RelativeLayout) itemView.findViewById(R.id.cell);
            mTexViewDate = (TextView) itemView.findViewById(R.id.date);
            mTexViewProfit = (TextView) itemView.findViewById(R.id.profit);
        }
    }
}
