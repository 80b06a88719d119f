/*
 * Adapts order records to RecyclerView rows, reading from one of two lists chosen by the
 * constructor's type. Type 2 binds OrderRecordInfo.OrderMsginfo items through bindMatch, and type
 * 1 binds FundOrder items through bindYingMi. Any other type binds nothing, while getItemCount
 * still counts orderMsginfos. Every row inflates the same cell layout, and its ViewHolder fields
 * are filled by the generated ButterKnife binding. Each bind shows or hides a month header from
 * the item's isNeedHead flag, and a tap on the cell opens OrderRecordDetailActivity with the item
 * under "record" and its mType under "type".
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.BaseOrder;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.OrderRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class NewOrderRecordAdapter extends RecyclerView.Adapter<NewOrderRecordAdapter
        .ViewHolder> {

    private Context mContext;

    private List<OrderRecordInfo.OrderMsginfo> orderMsginfos;
    private ArrayList<FundOrder> mFundOrders;
    private int mType;//1是盈米,2是匹配
    private List<Integer> tempposition;
    private List<String> tempMonth;


    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up after
     * notifyData.
     */
    public NewOrderRecordAdapter(Activity context, List<OrderRecordInfo.OrderMsginfo>
            orderMsginfos, int
            type) {
        mContext = context;
        this.orderMsginfos = orderMsginfos;
        mType = type;
    }

    public NewOrderRecordAdapter(Context mContext, List<OrderRecordInfo.OrderMsginfo>
            orderMsginfos, List<Integer> tempposition, List<String> tempMonth, int
                                         mType) {
        this.mContext = mContext;
        this.orderMsginfos = orderMsginfos;
        this.tempposition = tempposition;
        this.tempMonth = tempMonth;
        this.mType = mType;
    }

    /**
     * Only this constructor fills mFundOrders; pass type 1 with it, otherwise binding reads the
     * still-null orderMsginfos.
     */
    public NewOrderRecordAdapter(Activity context, ArrayList<FundOrder> orders, int type) {
        mFundOrders = orders;
        mContext = context;
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both data types share one cell layout; only the values written into it differ.
        View mView = LayoutInflater.from(mContext).inflate(R.layout
                .activity_order_record_cell_new, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The adapter-wide mType decides which list the position indexes into.
        if (mType == 2) {
            bindMatch(holder, position);
        } else if (mType == 1) {// 盈米借口
            bindYingMi(holder, mFundOrders.get(position));
        }
    }

    private void bindYingMi(final ViewHolder holder, final BaseOrder order) {
        FundOrder fundOrder = (FundOrder) order;
        final FundOrder current = fundOrder;
        // Both branches set the header visibility because rows are recycled; a header shown for
        // one item would otherwise stay on the next. The month text is only written when the
        // header is visible.
        if (fundOrder.isNeedHead()) {
            holder.itemHead.setVisibility(View.VISIBLE);
            holder.month.setText(fundOrder.getYearMonth());
        } else {
            holder.itemHead.setVisibility(View.GONE);
        }
        holder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", order);
                bundle.putInt("type", order.mType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.companyName.setText(fundOrder.getFundName());
        String orderCreatedOn = current.getOrderCreatedOn();
        if (orderCreatedOn != null) {
            // A timestamp shaped like "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss", so the
            // split below yields a date part and a time part.
            orderCreatedOn = orderCreatedOn.replace("T", " ");
        }
        try {
            String[] split = orderCreatedOn.split(" ");
            if (split == null) {
                return;
            }
            String dateStr = split[0];
            // Dashes become dots, so the date reads "yyyy.MM.dd", followed by two spaces and the
            // time.
            dateStr = dateStr.replace("-", ".");
            holder.recordDate.setText(dateStr + "  " + split[1]);
        } catch (Exception e) {
            // A value with no time part makes split[1] throw, and a null value makes split throw;
            // either way the unformatted value is shown as is.
            holder.recordDate.setText(orderCreatedOn);
        }

        // Trailing ".0" or ".00" is cut off, so "1500.0" shows "1500", while "1500.5" is shown
        // unchanged.
        String s = current.getTradeAmount() + "";
        if (s.endsWith(".0") || s.endsWith(".00")) {
            String s1 = s.substring(0, s.indexOf("."));
            holder.confirmAmount.setText(s1);
        } else {
            holder.confirmAmount.setText(s);
        }
        String payStatus = current.getPayStatus();
        String confirmStatus = current.getConfirmStatus();
        // The raw status codes are mapped to display text by FundOrder's static helpers.
        holder.recordStatus.setText(FundOrder.getPayStatusForInt(payStatus));
        holder.confirmState.setText(FundOrder.getConfirmStatusForInt(confirmStatus));
    }

    private void bindMatch(final ViewHolder holder, int position) {
        final OrderRecordInfo.OrderMsginfo orderMsginfo = orderMsginfos.get
                (position);


        if (orderMsginfo.isNeedHead()) {
            holder.itemHead.setVisibility(View.VISIBLE);
        } else {
            holder.itemHead.setVisibility(View.GONE);
        }

        // When the item has no year-month label, the header falls back to the order's creation
        // date string.
        if (!TextUtils.isEmpty(orderMsginfo.getYearMonth())) {
            holder.month.setText(orderMsginfo.getYearMonth());
        } else {
            holder.month.setText(orderMsginfo.getOrderCreatedOnStr());
        }

        holder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", orderMsginfo);
                bundle.putInt("type", orderMsginfo.mType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.companyName.setText(orderMsginfo.getProductName());
        // Only the separators change here, so "yyyy-MM-dd" displays as "yyyy.MM.dd".
        String str = orderMsginfo.getOrderCreatedOnStr().replace("-", ".");
        holder.recordDate.setText(str);
        holder.confirmState.setText(orderMsginfo.getConfirmStatusStr());
        holder.recordStatus.setText(orderMsginfo.getPayStatusStr());

        String amount = orderMsginfo.getAmount();
        // Only an exact ".00" ending is removed: "200.00" shows "200", while "200.50", empty and
        // null values are passed through unchanged.
        if (!TextUtils.isEmpty(amount) && amount.endsWith(".00")) {
            amount = amount.substring(0, amount.indexOf("."));
            holder.confirmAmount.setText(amount);
        } else {
            holder.confirmAmount.setText(amount);
        }
    }


    @Override
    public int getItemCount() {
        // The count must come from the same list that onBindViewHolder indexes for this type; a
        // null list counts as empty.
        if (mType == 2) {
            return orderMsginfos == null ? 0 : orderMsginfos.size();
        } else if (mType == 1) {
            return mFundOrders == null ? 0 : mFundOrders.size();
        } else {
            return orderMsginfos == null ? 0 : orderMsginfos.size();
        }
    }

    /**
     * Refreshes every row after the caller has changed the list it passed in, since the adapter
     * shares that list.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * Fields stay package-visible so the generated binding class can assign them; ButterKnife.bind
     * in the constructor fills them all.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.item_head)
        LinearLayout itemHead;
        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.record_date)
        TextView recordDate;
        @BindView(R.id.title_root)
        LinearLayout titleRoot;
        @BindView(R.id.confirm_state)
        TextView confirmState;
        @BindView(R.id.record_status)
        TextView recordStatus;
        @BindView(R.id.confirm_amount)
        TextView confirmAmount;
        @BindView(R.id.label)
        LinearLayout label;
        @BindView(R.id.content_root)
        RelativeLayout contentRoot;
        @BindView(R.id.cell)
        RelativeLayout cell;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
