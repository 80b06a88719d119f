/*
 * Fills the rows of a RecyclerView from a list of fund orders, using the layout
 * item_fund_order_detail for every row. The orderType given to the constructor picks one of three
 * fill methods for every row, and each one casts the list entry to the order class it expects.
 * Button taps in a row go back to the hosting FundOrderDetailActivity through onItemClick, with an
 * action string and the row's order. The detail footer starts YingmiDetailActivity. The same
 * activity also serves as the context for inflating rows and reading colors.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.BaseOrder;
import cn.selvevan.huacaitong.model.entity.OwningOrderInfo;
import cn.selvevan.huacaitong.model.entity.SingleYMOrder;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.ArrayList;

/**
 * 基金订单
 */
public class FundorderAdapter extends RecyclerView.Adapter<FundorderAdapter.ViewHolder> {
    /**
     * Used as the inflation context, the source of color resources, the receiver of onItemClick
     * callbacks and the starter of the detail activity.
     */
    private FundOrderDetailActivity fundOrderDetailActivity;
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind; null
     * is allowed and yields an empty list.
     */
    private ArrayList<BaseOrder> mDataList;
    /**
     * 1 selects holdings rows, 2 rows awaiting confirmation, 3 withdrawn rows; any other value
     * leaves rows with their inflated defaults.
     */
    private int orderType;

    public FundorderAdapter(FundOrderDetailActivity fundOrderDetailActivity, ArrayList<BaseOrder> mDataList, int orderType) {
        this.fundOrderDetailActivity = fundOrderDetailActivity;
        this.mDataList = mDataList;
        this.orderType = orderType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while letting RecyclerView attach it itself.
        View view = LayoutInflater.from(fundOrderDetailActivity).inflate(R.layout.item_fund_order_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BaseOrder itemOrder = mDataList.get(position);
        // The cast requires every entry to be an OwningOrderInfo when orderType is 1; any other
        // entry class throws ClassCastException here.
        if (orderType == 1) {//持仓
            final OwningOrderInfo itemOrder1 = (OwningOrderInfo) itemOrder;
            holder.buyTv.setVisibility(View.GONE);
            updateOwningOrderUI(holder, itemOrder1);
        } else if (orderType == 2) {//确认
            // For types 2 and 3 every entry must be a SingleYMOrder.
            final SingleYMOrder orderInfo = (SingleYMOrder) itemOrder;
            holder.buyTv.setVisibility(View.VISIBLE);
            updateConfrirmUI(holder, orderInfo);
        } else if (orderType == 3) {//撤回
            final SingleYMOrder orderInfo = (SingleYMOrder) itemOrder;
            holder.buyTv.setVisibility(View.GONE);
            updateBackOrderUI(holder, orderInfo);
        }
    }

    /**
     * Withdrawn orders show the successful amount and share count as returned, with profit fixed
     * at 0.00元 and the button labelled 申购, which reports "buy" with this order.
     */
    private void updateBackOrderUI(final ViewHolder holder, final SingleYMOrder itemOrder) {
        if (!TextUtils.isEmpty(itemOrder.getFundName())) {
            holder.name.setText(itemOrder.getFundName());
        }
        // The raw share type code is mapped to display text by OwningOrderInfo.getShareTypeByType;
        // an empty code leaves the view's current text.
        if (!TextUtils.isEmpty(itemOrder.getShareType())) {
            holder.shareTypeTv.setText(OwningOrderInfo.getShareTypeByType(itemOrder.getShareType()));
        }
        holder.tvTotalAsset.setText(itemOrder.getSuccessAmount());
        holder.owningShareTv.setText(itemOrder.getSuccessShare());
        holder.buyTv.setText("申购");
        holder.yProfitValue.setText("0.00元");
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundOrderDetailActivity.onItemClick("buy", itemOrder);
            }
        });
        holder.yingmiDetailFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fundOrderDetailActivity, YingmiDetailActivity.class);
                fundOrderDetailActivity.startActivity(intent);
            }
        });
    }

    /**
     * Orders still being confirmed show the trade amount, and the two share fields read 确认中. The
     * button reads 撤回 and is active only while the order reports itself cancelable.
     */
    private void updateConfrirmUI(final ViewHolder holder, final SingleYMOrder itemOrder) {
        if (!TextUtils.isEmpty(itemOrder.getFundName())) {
            holder.name.setText(itemOrder.getFundName());
        }
        if (!TextUtils.isEmpty(itemOrder.getShareType())) {
            holder.shareTypeTv.setText(OwningOrderInfo.getShareTypeByType(itemOrder.getShareType()));
        }
        holder.tvTotalAsset.setText(itemOrder.getTradeAmount());
        holder.owningShareTv.setText("确认中");
        holder.availableShareTv.setText("确认中");
        holder.buyTv.setText("撤回");
        // Cancelable orders get the active background and a listener that reports "cancelOrder".
        if (itemOrder.isCancelable()) {
            holder.buyTv.setBackgroundResource(R.drawable.shape_bg_fund_money);
            holder.buyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fundOrderDetailActivity.onItemClick("cancelOrder", itemOrder);
                }
            });
        } else {
            holder.buyTv.setBackgroundResource(R.drawable.funds_detail_btn_disabled);
            // Clearing the listener stops a reused view from keeping the cancel handler of an
            // earlier cancelable row.
            holder.buyTv.setOnClickListener(null);
        }
        // The intent carries no extras, so the detail screen opens without any data from this row.
        holder.yingmiDetailFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fundOrderDetailActivity, YingmiDetailActivity.class);
                fundOrderDetailActivity.startActivity(intent);
            }
        });
    }


    /**
     * 更新持仓UI
     */
    private void updateOwningOrderUI(final ViewHolder holder, final OwningOrderInfo itemOrder) {
        // Fields backed by an empty value either show "--" or, where there is no else branch
        // (name, available share, dividend method, share type), keep whatever text the view
        // already had.
        if (!TextUtils.isEmpty(itemOrder.getFundName())) {
            holder.name.setText(itemOrder.getFundName());
        }
        if (!TextUtils.isEmpty(itemOrder.getNav())) {
            holder.nNavValue.setText(itemOrder.getNav());
        } else {
            holder.nNavValue.setText("--");
        }
        // The text always comes from the raw string; only the color depends on its sign, e.g.
        // "-3.2" gives "-3.2元" in green_profit, "0" gives input_text_color and "5" gives
        // red_profit.
        String previousProfit = itemOrder.getPreviousProfit();
        if (!TextUtils.isEmpty(previousProfit)) {
            holder.yProfitValue.setText(itemOrder.getPreviousProfit() + "元");
            // A non-numeric profit string makes Double.valueOf throw NumberFormatException during
            // binding.
            Double precious = previousProfit == null ? 0 : Double.valueOf(previousProfit);
            if (precious > 0) {
                holder.yProfitValue.setTextColor(fundOrderDetailActivity.getResources().getColor(R.color.red_profit));
            } else if (precious < 0) {
                holder.yProfitValue.setTextColor(fundOrderDetailActivity.getResources().getColor(R.color.green_profit));
            } else {
                holder.yProfitValue.setTextColor(fundOrderDetailActivity.getResources().getColor(R.color.input_text_color));
            }
        } else {
            holder.yProfitValue.setText("0.00元");
            holder.yProfitValue.setTextColor(fundOrderDetailActivity.getResources().getColor(R.color.input_text_color));
        }
        String nav = itemOrder.getNav();
        String totalShare = itemOrder.getTotalShare();
        // Total asset is computed as share count times net value, e.g. totalShare "200" and nav
        // "1.5" give 300.0, whose string "300.0" is passed to StringUtils.cutTowForTwo; either
        // value being empty shows "--".
        if (!TextUtils.isEmpty(nav) && !TextUtils.isEmpty(totalShare)) {
            double totalAsset = Double.valueOf(totalShare) * Double.valueOf(nav);
            holder.tvTotalAsset.setText(StringUtils.cutTowForTwo(totalAsset + ""));
        } else {
            holder.tvTotalAsset.setText("--");
        }
        if (!TextUtils.isEmpty(itemOrder.getTotalShare())) {
            holder.owningShareTv.setText(StringUtils.cutTowForTwo(itemOrder.getTotalShare()));
        } else {
            holder.owningShareTv.setText("--");
        }
        if (!TextUtils.isEmpty(itemOrder.getAvaiShare())) {
            holder.availableShareTv.setText(StringUtils.cutTowForTwo(itemOrder.getAvaiShare()));
        }
        if (!TextUtils.isEmpty(itemOrder.getDividendMethod())) {
            // The dividend code is turned into display text by
            // OwningOrderInfo.getDividendMethodByCode.
            holder.dividendMethodTv.setText(OwningOrderInfo.getDividendMethodByCode(itemOrder.getDividendMethod()));
        }
        if (!TextUtils.isEmpty(itemOrder.getShareType())) {
            holder.shareTypeTv.setText(OwningOrderInfo.getShareTypeByType(itemOrder.getShareType()));
        }
        // All four action buttons get the same active background on every bind.
        holder.convertTv.setBackgroundResource(R.drawable.shape_bg_fund_money);
        holder.modifyTv.setBackgroundResource(R.drawable.shape_bg_fund_money);
        holder.redeemTv.setBackgroundResource(R.drawable.shape_bg_fund_money);
        holder.buyTv.setBackgroundResource(R.drawable.shape_bg_fund_money);
        // Each button reports its own action string, "convert", "buy", "redeem" or "set_money",
        // with the same order; the activity decides what each one does.
        holder.convertTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundOrderDetailActivity.onItemClick("convert", itemOrder);
            }
        });
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundOrderDetailActivity.onItemClick("buy", itemOrder);
            }
        });

        holder.redeemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundOrderDetailActivity.onItemClick("redeem", itemOrder);
            }
        });
        holder.modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundOrderDetailActivity.onItemClick("set_money", itemOrder);
            }
        });
        holder.yingmiDetailFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fundOrderDetailActivity, YingmiDetailActivity.class);
                fundOrderDetailActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Non-static inner class, so each holder is tied to the adapter instance that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are package-private, not private, so the binding class in the same package can
         * assign and clear them.
         */
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.n_nav)
        TextView nNav;
        @BindView(R.id.n_nav_value)
        TextView nNavValue;
        @BindView(R.id.y_profit)
        TextView yProfit;
        @BindView(R.id.y_profit_value)
        TextView yProfitValue;
        @BindView(R.id.tv_total_asset)
        TextView tvTotalAsset;
        @BindView(R.id.owning_share_tv)
        TextView owningShareTv;
        @BindView(R.id.available_share_tv)
        TextView availableShareTv;
        @BindView(R.id.shareType_tv)
        TextView shareTypeTv;
        @BindView(R.id.dividendMethod_tv)
        TextView dividendMethodTv;
        @BindView(R.id.convert_tv)
        TextView convertTv;
        @BindView(R.id.modify_tv)
        TextView modifyTv;
        @BindView(R.id.redeem_tv)
        TextView redeemTv;
        @BindView(R.id.buy_tv)
        TextView buyTv;
        @BindView(R.id.foot_one)
        LinearLayout footOne;
        @BindView(R.id.yingmi_detail_foot)
        TextView yingmiDetailFoot;
        @BindView(R.id.foot_two)
        LinearLayout footTwo;
        @BindView(R.id.yingmi_detail_root)
        RelativeLayout yingmiDetailRoot;

        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from the row at construction, so the fill methods can
            // use them straight away.
            ButterKnife.bind(this, view);
        }
    }

}
