/*
 * Binds search results to list cells and opens a fund detail screen when a cell is tapped. For
 * fund type "4", each cell and its detail extras use unit yield and yearly ROE; other types use
 * NAV and day return. The sign of that rate picks which of three percent views is shown and its
 * colour. The adapter reads the caller's list directly, so it shows whatever the owner adds or
 * clears before notifying it.
 */
package cn.selvevan.huacaitong.module.oldTab.product.search;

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
import cn.selvevan.huacaitong.module.oldTab.product.publiz.FundDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, held by reference and not copied.
     */
    private List<PublicProduct> mData;

    public ProductSearchAdapter(Context context, List<PublicProduct> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = LayoutInflater.from(mContext).inflate(R.layout.fragment_product_public_cell, parent, false);
        ViewHolder viewHolder = new ViewHolder(cellView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PublicProduct product = mData.get(position);
        // A new listener is set on each bind so that a recycled holder opens the product it now
        // shows, captured as the final local above.
        holder.mLinLayoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FundDetailActivity.class);
                Bundle bundle = new Bundle();

                String fundName = product.getFundFullName();
                String fundCode = product.getFundCode();
                String fundType = product.getFundType();
                String newValue;
                String dayChange;
                // For fund type "4", the detail extras carry unit yield and yearly ROE in place of
                // NAV and day return, as the cell shows them.
                if ("4".equals(fundType)) {
                    newValue = product.getUnitYield();
                    dayChange = product.getYearlyRoe();
                } else {
                    // Appending "" turns each value into its string form for the extras.
                    newValue = product.getNav() + "";
                    dayChange = product.getDayReturn() + "";
                }

                bundle.putString("fundName", fundName);
                bundle.putString("fundCode", fundCode);
                bundle.putString("fundType", fundType);
                bundle.putString("newValue", newValue);
                bundle.putString("dayChange", dayChange);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        holder.mTexViewTitle.setText(product.getFundFullName());
        holder.mTexViewCode.setText(product.getFundCode());
        // Follows the same type rule as the click handler: unit yield for type "4", NAV otherwise.
        holder.mTexViewIncrease.setText("4".equals(product.getFundType()) ? product.getUnitYield() : product.getNav() + "");
        holder.mTexViewDate.setText(product.getNavDate());
        // The rate is used only for its sign. For type "4" it comes from parsing the yearly ROE
        // text, so unreadable text counts as 0 and shows the neutral view.
        double rate = "4".equals(product.getFundType()) ? parseRate(product.getYearlyRoe()) : product.getDayReturn();
        // For type "4" the raw ROE text is formatted, not the parsed double; other types format
        // the day return through turnToString.
        String shotPercent = StringUtils.turnToPercent("4".equals(product.getFundType()) ? product.getYearlyRoe() : StringUtils.turnToString(rate), 2);
        // Each branch sets the visibility of all three views because holders are recycled; leaving
        // one out would keep a view visible from an earlier row.
        if (rate > 0) {
            holder.mTexViewPercent.setVisibility(View.GONE);
            holder.mTexViewPercentDwon.setVisibility(View.GONE);
            holder.mTexViewPercentUp.setVisibility(View.VISIBLE);
            holder.mTexViewPercentUp.setTextColor(Color.parseColor("#e50012"));
            holder.mTexViewPercentUp.setText(StringUtils.cutTowForTwo(shotPercent) + "%");
        } else if (rate < 0) {
            holder.mTexViewPercent.setVisibility(View.GONE);
            holder.mTexViewPercentDwon.setVisibility(View.VISIBLE);
            holder.mTexViewPercentUp.setVisibility(View.GONE);
            holder.mTexViewPercentDwon.setTextColor(Color.parseColor("#00993e"));
            holder.mTexViewPercentDwon.setText(StringUtils.cutTowForTwo(shotPercent) + "%");
        } else {
            holder.mTexViewPercent.setVisibility(View.VISIBLE);
            holder.mTexViewPercentDwon.setVisibility(View.GONE);
            holder.mTexViewPercentUp.setVisibility(View.GONE);
            holder.mTexViewPercent.setTextColor(Color.parseColor("#999999"));
            holder.mTexViewPercent.setText(StringUtils.cutTowForTwo(shotPercent) + "%");
        }
    }

    /**
     * Trims and parses the text. Null input (NullPointerException) and non-numeric text
     * (NumberFormatException) both give 0. Example: " 3.25 " gives 3.25, and "n/a" gives 0.
     */
    private static double parseRate(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so onBindViewHolder is never reached for it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the cell's views once per holder so that binding does not call findViewById each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinLayoutCell;
        private TextView mTexViewTitle;
        private TextView mTexViewCode;
        private TextView mTexViewIncrease;
        private TextView mTexViewDate;
        private TextView mTexViewPercentUp;
        private TextView mTexViewPercentDwon;
        private TextView mTexViewPercent;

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
