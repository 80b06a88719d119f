/*
 * Adapts a single mixed list of BaseOrder items to RecyclerView rows, where each item's own mType
 * chooses the binding. An item with mType 1 is cast to OrderInfo and bound by bindMatch, an item
 * with mType 2 is cast to FundOrder and bound by bindYingMi, and any other value leaves the row
 * unbound. Both paths fill the same ViewHolder views and open OrderRecordDetailActivity on tap.
 * Note that the numbering differs from NewOrderRecordAdapter, whose constructor type 1 selects the
 * fund list.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.BaseOrder;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.OrderInfo;

import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Caller's list, held by reference; a null list counts as empty.
     */
    private List<BaseOrder> mData;

    public OrderRecordAdapter(Context context, List<BaseOrder> orders) {
        mContext = context;
        mData = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout
                .activity_order_record_new, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    private void bindMatch(final ViewHolder holder, final BaseOrder order) {
        // The cast relies on onBindViewHolder only sending items with mType 1 here.
        final OrderInfo current = (OrderInfo) order;
        holder.mRelLayoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", order);
                // Forwards the item's own mType, which is 1 on this path.
                bundle.putInt("type", order.mType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.mTexViewCompanyName.setText(current.getProductName());
        String orderCreatedOn = current.getOrderCreatedOnStr();
        if (orderCreatedOn != null) {
            // After 'T' becomes a space, a timestamp "yyyy-MM-ddTHH:mm:ss" splits into a date part
            // for mTexViewDate and a time part for mTexViewDateTime.
            orderCreatedOn = orderCreatedOn.replace("T", " ");
        }
        try {
            String[] split = orderCreatedOn.split(" ");
            if (split == null) {
                return;
            }
            holder.mTexViewDateTime.setText(split[1]);
            holder.mTexViewDate.setText(split[0]);
        } catch (Exception e) {
            // A missing time part makes split[1] throw before the date is set, so the whole string
            // goes to the date view instead.
            holder.mTexViewDate.setText(orderCreatedOn);
        }
        // Appending "" makes the check work whatever type getBenefitType returns; benefit type 2
        // always shows "0.00元" instead of the stored amount.
        if ("2".equals(current.getBenefitType() + "")) {
            holder.mTexViewAmount.setText("0.00" + "元");
        } else {
            holder.mTexViewAmount.setText(current.getAmount() + "元");
        }

        String payStatus = current.getPayStatusStr();
        String confirmStatus = current.getConfirmStatusStr();
        holder.mTexViewPayStatus.setText(payStatus);
        holder.mTexViewState.setText(confirmStatus);
    }

    private void bindYingMi(final ViewHolder holder, final BaseOrder order) {
        // The cast relies on onBindViewHolder only sending items with mType 2 here.
        final FundOrder current = (FundOrder) order;
        holder.mRelLayoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", order);
                // The detail screen reads type 1 as FundOrder.
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.mTexViewCompanyName.setText(current.getFundName());
        String orderCreatedOn = current.getOrderCreatedOn();
        if (orderCreatedOn != null) {
            orderCreatedOn = orderCreatedOn.replace("T", " ");
        }
        try {
            String[] split = orderCreatedOn.split(" ");
            if (split == null) {
                return;
            }
            holder.mTexViewDateTime.setText(split[1]);
            holder.mTexViewDate.setText(split[0]);
        } catch (Exception e) {
            holder.mTexViewDate.setText(orderCreatedOn);
        }
        // The trade amount is shown with its default string form plus "元", without trimming the
        // fractional part.
        holder.mTexViewAmount.setText(current.getTradeAmount() + "元");

        String payStatus = current.getPayStatus();
        String confirmStatus = current.getConfirmStatus();
        holder.mTexViewPayStatus.setText(FundOrder.getPayStatusForInt(payStatus));
        holder.mTexViewState.setText(FundOrder.getConfirmStatusForInt(confirmStatus));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseOrder data = mData.get(position);
        // The item's own type, not an adapter-wide setting, picks the binding, so one list can mix
        // both order kinds.
        if (data.mType == 1) {
            bindMatch(holder, data);
        } else if (data.mType == 2) {
            bindYingMi(holder, data);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mRelLayoutCell;
        private TextView mTexViewCompanyName;
        private TextView mTexViewDate;
        private TextView mTexViewDateTime;
        private TextView mTexViewAmount;
        private TextView mTexViewPayStatus;
        private TextView mTexViewState;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cell is cast to LinearLayout, so the root with id cell in
            // activity_order_record_new must be of that type or the cast fails when the holder is
            // created.
            mRelLayoutCell = (LinearLayout) itemView.findViewById(R.id.cell);
            mTexViewCompanyName = (TextView) itemView.findViewById(R.id
                    .company_name);
            mTexViewDate = (TextView) itemView.findViewById(R.id.appointment_date);
            mTexViewDateTime = (TextView) itemView.findViewById(R.id.appointment_date_time);
            mTexViewAmount = (TextView) itemView.findViewById(R.id.confirm_amount);
            mTexViewPayStatus = (TextView) itemView.findViewById(R.id.record_status);
            mTexViewState = (TextView) itemView.findViewById(R.id.confirm_state);
        }
    }
}
