/*
 * Binds a list of redeemed fund orders into RecyclerView rows, each showing the fund's name, code,
 * share type, redemption date and amount. Tapping a row opens FundOrderDetailActivity with
 * orderType 3. The buy-again area passes the order to FundActivity.showYingmiJumpTip with type
 * "buy_again", which starts the animated jump and the account checks there. Only the last row
 * shows a footer that opens YingmiDetailActivity.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class FundBackedAdapter extends RecyclerView.Adapter<FundBackedAdapter.ViewHolder> {
    private static final String TAG = "FundBackedAdapter";//log的tag
    /**
     * The activity serves as inflater context, as the source of every Intent and as the target of
     * showYingmiJumpTip, so this adapter works only inside FundActivity.
     */
    private FundActivity fundActivity;
    /**
     * The list is kept as given, not copied. Changes the caller makes to it show only after the
     * adapter is notified.
     */
    private List<FundOrder> mData;

    public FundBackedAdapter(FundActivity fundActivity, List<FundOrder> fundBackedList) {
        this.fundActivity = fundActivity;
        mData = fundBackedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(fundActivity).inflate(R.layout.fragment_fund_backed_item
                ,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FundOrder fundOrder = mData.get(position);
        holder.fundName.setText(fundOrder.getFundName());
        holder.fundCode.setText(fundOrder.getFundCode());
        // The raw share-type value is turned into display text by FundOrder.getShareTypeByType.
        holder.shareType.setText(FundOrder.getShareTypeByType(fundOrder.getShareType()));
        holder.backedDate.setText("赎回日期: " + fundOrder.getOrderConfirmDate());
        // The success amount is formatted with StringUtils.cutTowForTwo and followed by the yuan
        // sign.
        holder.backedAmount.setText(StringUtils.cutTowForTwo(fundOrder.getSuccessAmount()) + "元");

        // Listeners are replaced on every bind, so a recycled view always acts on the order it
        // currently shows.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fundActivity, FundOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", fundOrder.getOrderId());
                bundle.putInt("orderType", 3);
                intent.putExtras(bundle);
                fundActivity.startActivity(intent);
            }
        });

        holder.buyAgainRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fund code goes in both as fundParam and as fundCode. The order code has
                // already been passed through FundOrder.getOrderCode.
                fundActivity.showYingmiJumpTip("buy_again", fundOrder.getFundCode(),
                        fundOrder.getFundName(),
                        fundOrder.getFundCode(), "" + fundOrder.getTradeAmount(),
                        FundOrder.getOrderCode(fundOrder.getFundOrderCode()));
            }
        });

        holder.yingmi_detail_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fundActivity, YingmiDetailActivity.class);
                fundActivity.startActivity(intent);
            }
        });

        // Both branches set visibility because a recycled view may still carry the footer from an
        // earlier last row. For example, with 5 orders only position 4 shows it.
        if (position == getItemCount() - 1) {
            holder.layout_fund_page_foot.setVisibility(View.VISIBLE);
        } else {
            holder.layout_fund_page_foot.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return null == mData ? 0 : mData.size() ;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //子项点击事件 用来跳转到订单详情页
        private final LinearLayout itemRoot;
        //基金名称
        private final TextView fundName;
        //基金代码
        private final TextView fundCode;
        //份额类型
        private final TextView shareType;
        //基金订单号
        private final TextView fundOrderCode;
        //赎回金额
        private final TextView backedAmount;
        //赎回日期
        private final TextView backedDate;
        /**
         * Tapping this area starts the buy-again flow in FundActivity.
         */
        private final RelativeLayout buyAgainRoot;
        private final RelativeLayout layout_fund_page_foot;
        private final TextView yingmi_detail_foot;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.fund_backed_item_root);
            fundName = (TextView) itemView.findViewById(R.id.fund_name);
            fundCode = (TextView) itemView.findViewById(R.id.fund_backed_orderId);
            shareType = (TextView) itemView.findViewById(R.id.fund_backed_shareType);
            fundOrderCode = (TextView) itemView.findViewById(R.id.fund_backed_fundOrderCode);
            backedAmount = (TextView) itemView.findViewById(R.id.fund_order_successAmount);
            backedDate = (TextView) itemView.findViewById(R.id.fund_backed_date);
            buyAgainRoot = (RelativeLayout) itemView.findViewById(R.id.fund_buy_again);
            layout_fund_page_foot = (RelativeLayout) itemView.findViewById(R.id.yingmi_detail_root);
            yingmi_detail_foot = (TextView) itemView.findViewById(R.id.yingmi_detail_foot);
        }
    }

}
