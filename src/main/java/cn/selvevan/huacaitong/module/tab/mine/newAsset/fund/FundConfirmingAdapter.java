/*
 * Binds a list of ProcessingOrderInfo orders, handed in by FundActivity, into RecyclerView rows
 * with one row per list element. onBindViewHolder formats each order through ProcessingOrderInfo's
 * static mappers and StringUtils, then wires three taps. The cancel area forwards the order's
 * fields to the host's showYingmiJumpTip, the row itself opens FundOrderDetailActivity for that
 * order, and the footer link opens YingmiDetailActivity. The footer block is shown only on the
 * last row. The adapter keeps the caller's list by reference, so changes to that list appear once
 * the caller notifies the adapter.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.graphics.Color;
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

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ProcessingOrderInfo;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

/**
 * 基金确认中订单的适配器
 */

public class FundConfirmingAdapter extends RecyclerView.Adapter<FundConfirmingAdapter.ViewHolder> {
    /**
     * Typed as FundActivity rather than a plain Context because the cancel tap calls that
     * activity's showYingmiJumpTip; it also serves as the inflater context and starts the other
     * activities.
     */
    private FundActivity mContext;
    /**
     * Held by reference, not copied, and may be null, which getItemCount treats as an empty list.
     */
    private List<ProcessingOrderInfo> mData;
    private static final String TAG = FundConfirmingAdapter.class.getSimpleName();

    public FundConfirmingAdapter(FundActivity context, List<ProcessingOrderInfo> data) {
        mContext = context;
        mData = data;
    }


    /**
     * Looks up each row's child views once per inflated view, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemRoot;
        private final TextView fundName;
        private final TextView fundCode;
        private final TextView fundshareType;
        private final TextView tradeAmount;
        private final TextView confirmStatus;
        private final TextView fundOrderCode;
        private final TextView payStatus;
        private final TextView createDate;
        private final TextView tvChargeBack;
        private final ImageView imgChargeBack;
        private final RelativeLayout chargeRoot;
        private final RelativeLayout layout_fund_page_foot;
        private final TextView yingmi_detail_foot;

        public ViewHolder(View convertView) {

            super(convertView);
            itemRoot = (LinearLayout) convertView.findViewById(R.id.fund_confirm_root);
            fundName = (TextView) convertView.findViewById(R.id.fund_name);
            fundCode = (TextView) convertView.findViewById(R.id.fund_order_id);
            fundshareType = (TextView) convertView.findViewById(R.id.fund_share_Type);
            tradeAmount = (TextView) convertView.findViewById(R.id.fund_order_TradeAmount);
            confirmStatus = (TextView) convertView.findViewById(R.id.fund_confirm_confirmStatus);
            fundOrderCode = (TextView) convertView.findViewById(R.id.fund_confirm_fundOrderCode);
            payStatus = (TextView) convertView.findViewById(R.id.fund_order_payStatus);
            createDate = (TextView) convertView.findViewById(R.id.fund_create_date);
            tvChargeBack = (TextView) convertView.findViewById(R.id.fund_tv_chargeBack);
            imgChargeBack = (ImageView) convertView.findViewById(R.id.fund_img_btn_chargeBack);
            chargeRoot = (RelativeLayout) convertView.findViewById(R.id.fund_charge_root);
            layout_fund_page_foot = (RelativeLayout) convertView.findViewById(R.id.yingmi_detail_root);
            yingmi_detail_foot = (TextView) convertView.findViewById(R.id.yingmi_detail_foot);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_fund_confirm_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Static helpers such as getShareTypeByType are called on the ProcessingOrderInfo class.
        final ProcessingOrderInfo order = mData.get(position);
        holder.fundName.setText(order.getFundName());//产品名称
        holder.fundCode.setText(order.getFundCode());
        holder.fundshareType.setText(ProcessingOrderInfo.getShareTypeByType(order.getShareType()));//份额类型
        holder.tradeAmount.setText(StringUtils.cutTowForTwo(order.getTradeAmount()));//订单金额
        holder.confirmStatus.setText(ProcessingOrderInfo.getConfirmStatusForInt(order.getConfirmStatus()));//确认状态
        holder.fundOrderCode.setText(ProcessingOrderInfo.getOrderCode(order.getFundOrderCode()));//订单代码
        holder.payStatus.setText(ProcessingOrderInfo.getPayStatusForInt(order.getPayStatus()));//支付状态
        String createdOn = order.getOrderCreatedOn();
        if (!TextUtils.isEmpty(createdOn)) {
            // replaceAll takes a regular expression and replaces every T in the string with two
            // spaces, so a value shaped as date T time shows as date, two spaces, time.
            String date = createdOn.replaceAll("T", "  ");
            holder.createDate.setText(date);//创建时间
        } else {
            holder.createDate.setText("");
        }

        // Both branches set the colour, the icon and the listener, because a recycled holder keeps
        // whatever the previous order left on it; without the else, a non-cancelable row could
        // keep an earlier row's cancel listener.
        if (order.isCancelable()) {
            holder.tvChargeBack.setTextColor(mContext.getResources().getColor(R.color.splash_bg));
            holder.imgChargeBack.setImageResource(R.drawable.funds_btn_chargeback_normal);
            holder.chargeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is created on each bind, so it captures the order bound this
                    // time and sends the action label cancelOrder with that order's id, name,
                    // code, amount and order code.
                    mContext.showYingmiJumpTip("cancelOrder", order.getOrderId(), order.getFundName(), order.getFundCode(), order.getTradeAmount(), order.getFundOrderCode());
                }
            });
        } else {
            holder.chargeRoot.setOnClickListener(null);
            holder.tvChargeBack.setTextColor(Color.parseColor("#cccccc"));
            holder.imgChargeBack.setImageResource(R.drawable.funds_btn_disabled);
        }
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // The detail screen receives only the order id and the type value 2, not the
                    // whole order object.
                    Intent intent = new Intent(mContext, FundOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", order.getOrderId());
                    bundle.putInt("orderType", 2);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.yingmi_detail_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YingmiDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Example: with three orders, position 2 equals getItemCount() - 1 and shows the footer,
        // while positions 0 and 1 hide it. GONE keeps hidden footers from taking space, and the
        // explicit hide is needed because a recycled holder may arrive with the footer still
        // visible.
        if (position == getItemCount() - 1) {
            holder.layout_fund_page_foot.setVisibility(View.VISIBLE);
        } else {
            holder.layout_fund_page_foot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView binds nothing.
        return mData == null ? 0 : mData.size();
    }

}
