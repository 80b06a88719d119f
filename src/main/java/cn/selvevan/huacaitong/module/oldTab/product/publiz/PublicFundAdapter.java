/*
 * Binds public fund products into RecyclerView rows and opens FundDetailActivity when a row is
 * tapped. Money funds (fund type "4") are shown and passed on with unit yield and yearly return,
 * and other funds with net value and daily return. Each bind makes exactly one of three percent
 * views visible; for non-money funds the choice and its color follow the sign of the change.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.PublicProduct;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class PublicFundAdapter extends RecyclerView.Adapter<PublicFundAdapter.ViewHolder> {

    private Context mContext;
    private List<PublicProduct> mData;

    public PublicFundAdapter(Context context, List<PublicProduct> data) {
        mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_product_public_cell, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // product and fundType are final so the click listener can capture this row's values.
        final PublicProduct product = mData.get(position);
        final String fundType = product.getFundType();        //为4是货币基金
        holder.mLinLayoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail extras always carry fundName, fundCode and fundType; newValue and
                // dayChange depend on the type.
                Intent i = new Intent(mContext, FundDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fundName", product.getFundFullName());
                bundle.putString("fundCode", product.getFundCode());
                bundle.putString("fundType", fundType);
                if ("4".equals(fundType)) {
                    bundle.putString("newValue", product.getUnitYield());
                    bundle.putString("dayChange", product.getYearlyRoe());
                } else {
                    // Non-money values go through String.valueOf, so a daily return of 0.0123 is
                    // passed as "0.0123", unformatted, while the row shows it as a percentage.
                    bundle.putString("newValue", String.valueOf(product.getNav()));
                    bundle.putString("dayChange", String.valueOf(product.getDayReturn()));
                }
                i.putExtras(bundle);
                mContext.startActivity(i);
            }
        });
        holder.mTexViewTitle.setText(product.getFundFullName());
        holder.mTexViewCode.setText(product.getFundCode());
        // Money funds always use the neutral percent view in red, with the up and down views
        // hidden, whatever the sign of the yearly return.
        if ("4".equals(fundType)) {
            // Unit yield is shown as is, while the yearly return goes through the percentage
            // helpers before "%" is appended.
            holder.mTexViewIncrease.setText(product.getUnitYield() + "");
            String formatedChange = StringUtils.turnToPercent(product.getYearlyRoe(), 2);
            holder.mTexViewPercent.setVisibility(View.VISIBLE);
            holder.mTexViewPercentDwon.setVisibility(View.GONE);
            holder.mTexViewPercentUp.setVisibility(View.GONE);
            holder.mTexViewPercent.setTextColor(Color.parseColor("#e50012"));
            holder.mTexViewPercent.setText(StringUtils.cutTowForTwo(formatedChange) + "%");
        } else {
            holder.mTexViewIncrease.setText(product.getNav() + "");
            // For other funds the sign of dayReturn picks the view: positive shows the up view in
            // red, negative the down view in green, and zero the neutral view in grey.
            double dayReturn = product.getDayReturn();
            String formatedChange = StringUtils.turnToPercent(StringUtils.turnToString(dayReturn),2);
            if (dayReturn > 0) {
                    // Every branch sets all three visibilities because holders are recycled;
                    // skipping one would leave a view shown from the previous row.
                    holder.mTexViewPercent.setVisibility(View.GONE);
                    holder.mTexViewPercentDwon.setVisibility(View.GONE);
                    holder.mTexViewPercentUp.setVisibility(View.VISIBLE);
                    holder.mTexViewPercentUp.setTextColor(Color.parseColor("#e50012"));
                    holder.mTexViewPercentUp.setText(StringUtils.cutTowForTwo(formatedChange) + "%");
                } else if (dayReturn < 0) {
                    holder.mTexViewPercent.setVisibility(View.GONE);
                    holder.mTexViewPercentDwon.setVisibility(View.VISIBLE);
                    holder.mTexViewPercentUp.setVisibility(View.GONE);
                    holder.mTexViewPercentDwon.setTextColor(Color.parseColor("#00993e"));
                    holder.mTexViewPercentDwon.setText(StringUtils.cutTowForTwo(formatedChange) + "%");
                } else {
                    holder.mTexViewPercent.setVisibility(View.VISIBLE);
                    holder.mTexViewPercentDwon.setVisibility(View.GONE);
                    holder.mTexViewPercentUp.setVisibility(View.GONE);
                    holder.mTexViewPercent.setTextColor(Color.parseColor("#999999"));
                    holder.mTexViewPercent.setText(StringUtils.cutTowForTwo(formatedChange) + "%");
                }
            }

            // The net value date is set for every row, money funds included.
            holder.mTexViewDate.setText(product.getNavDate());
    }@Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLinLayoutCell;

        private TextView mTexViewTitle;

        private TextView mTexViewCode;

        private TextView mTexViewIncrease;

        private TextView mTexViewPercent;

        private TextView mTexViewPercentUp;

        private TextView mTexViewPercentDwon;

        private TextView mTexViewDate;

        /**
         * Lookups happen once per holder; a cast fails at construction if a layout id points to
         * another view type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLinLayoutCell = (LinearLayout) itemView.findViewById(R.id.cell);
            mTexViewTitle = (TextView) itemView.findViewById(R.id.title);
            mTexViewCode = (TextView) itemView.findViewById(R.id.code);
            mTexViewIncrease = (TextView) itemView.findViewById(R.id.increase);
            mTexViewDate = (TextView) itemView.findViewById(R.id.date);
            mTexViewPercentUp = (TextView) itemView.findViewById(R.id.percent_up);
            mTexViewPercentDwon = (TextView) itemView.findViewById(R.id.percent_down);
            mTexViewPercent = (TextView) itemView.findViewById(R.id.percent);
        }
    }
}
