/*
 * Binds a list of held fund orders into rows of a RecyclerView hosted by FundActivity. Each row
 * shows the fund name, code, share type, available share, the previous and accumulated profit
 * colored by sign, a bank line looked up from the payment method list by id, and the net value
 * with its date. Tapping a row opens FundOrderDetailActivity for that order's shareId, the arrow
 * toggles the row's hint panel, and a footer shown only on the last row opens
 * YingmiDetailActivity. The adapter keeps the lists it is given by reference.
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
import cn.selvevan.huacaitong.model.entity.FundNav;
import cn.selvevan.huacaitong.model.entity.OwningOrderInfo;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class FundOwningAdapter extends RecyclerView.Adapter<FundOwningAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to start activities from click listeners.
     */
    private FundActivity mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private List<OwningOrderInfo> mData;
    /**
     * May be null; rows then leave the bank line empty.
     */
    private List<PaymentMethod> mPayMethods;
    private List<FundNav> fundNavList;
    /**
     * Recomputed from the tapped row's hint visibility on every arrow click, so the shown state
     * really lives in each row's views.
     */
    private boolean isExplain = false;//是否展开说明
    /**
     * Overwritten on each bind, so these hold the values of whichever row was bound most recently.
     */
    private String nav;
    private String navDate;

    public FundOwningAdapter(FundActivity context, List<OwningOrderInfo> datas, List<PaymentMethod> payMethods) {
        this.mContext = context;
        this.mData = datas;
        this.mPayMethods = payMethods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_fund_owning_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OwningOrderInfo orderInfo = mData.get(position);
        holder.fundName.setText(orderInfo.getFundName());
        holder.fundCode.setText(orderInfo.getFundCode());
        String shareType = orderInfo.getShareType();
        // The raw share type code is turned into display text by OwningOrderInfo.
        String shareTypeStr = OwningOrderInfo.getShareTypeByType(shareType);
        holder.chargeMethod.setText(shareTypeStr);
        holder.availableFund.setText("可用份额: " + StringUtils.cutTowForTwo(orderInfo.getAvaiShare()));
        String preProfitStr = orderInfo.getPreviousProfit();
        // A null or empty previous profit counts as 0 and shows grey. A non-numeric string makes
        // Double.valueOf throw.
        Double previousProfit = TextUtils.isEmpty(preProfitStr) ? 0 : Double.valueOf(preProfitStr);
        // The sign picks the color: "1.5" takes the first branch, "-0.2" the second, and "0" or an
        // empty value the neutral one.
        if (previousProfit > 0) {
            holder.previousProfit.setTextColor(Color.parseColor("#ed1c24"));
        } else if (previousProfit < 0) {
            holder.previousProfit.setTextColor(Color.parseColor("#00993e"));
        } else {
            holder.previousProfit.setTextColor(Color.parseColor("#666666"));
        }
        holder.previousProfit.setText(StringUtils.cutTowForTwo(previousProfit));
        String accumulatedProfitStr = orderInfo.getAccumulatedProfit();
        // If accumulated profit is empty, the text is cleared so a recycled view does not keep
        // its earlier values.
        if (!TextUtils.isEmpty(accumulatedProfitStr)) {
            Double accumulatedProfit = Double.valueOf(accumulatedProfitStr);
            holder.accumulatedProfit.setText(StringUtils.cutTowForTwo(accumulatedProfit));
            if (accumulatedProfit > 0) {
                holder.accumulatedProfit.setTextColor(Color.parseColor("#ed1c24"));
            } else if (accumulatedProfit < 0) {
                holder.accumulatedProfit.setTextColor(Color.parseColor("#00993e"));
            } else {
                holder.accumulatedProfit.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            holder.accumulatedProfit.setText("");
            holder.accumulatedProfit.setTextColor(Color.parseColor("#666666"));
        }
        String paymentMethodId = orderInfo.getPaymentMethodId();
        // Views are recycled, so the bank text is reset before the lookup can leave it untouched.
        holder.fundBank.setText("");
        // The bank line is cleared, then written only when the id is non-empty and a payment list exists.
        if (paymentMethodId != null && paymentMethodId.length() > 0 && mPayMethods != null) {
            // The loop does not stop at a match; if two payment methods share an id, the later
            // one's text is what stays.
            for (PaymentMethod bank : mPayMethods) {
                if (paymentMethodId.equals(bank.getPaymentMethodId())) {
                    String bankNameStr = "";
                    String bankName = bank.getPaymentType();
                    // Only a type with exactly one colon yields a bank name. "A:B" looks up "B";
                    // "A:B:C" leaves the name empty.
                    if (bankName != null && bankName.contains(":")) {
                        String[] bankStrArgs = bankName.split(":");
                        if (bankStrArgs.length == 2) {
                            // The second part is trimmed before lookup, so "X: Y" asks
                            // PaymentMethod.getBankName for "Y".
                            bankNameStr = PaymentMethod.getBankName(bankStrArgs[1].trim());
                        }
                    }
                    String accountNo = bank.getPaymentNo();
                    if (accountNo != null) {
                        // Asterisks are stripped from the masked account number, so "****1234"
                        // shows as "1234" after the bank name.
                        accountNo = accountNo.replace("*", "");
                    }
                    holder.fundBank.setText(bankNameStr + " " + accountNo);
                }
            }
        }

        nav = orderInfo.getNav();
        navDate = orderInfo.getNavDate();
        holder.navTV.setText(nav);
        holder.navDate.setText(navDate);
        // Listeners are set again on every bind and capture this position's orderInfo, so a
        // recycled row opens the order it now shows.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FundOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives only the order type 1 and the shareId.
                bundle.putInt("orderType", 1);
                bundle.putString("shareId", orderInfo.getShareId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.arrowRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exPlain();
            }

            private void exPlain() {
                // Each row toggles its own hint.
                isExplain = holder.hintRoot.getVisibility() != View.VISIBLE;
                if (isExplain) {
                    // The arrow image points up while the hint is shown and down while it is
                    // hidden.
                    holder.fundArrow.setImageResource(R.drawable.funds_btn_up);
                    holder.hintRoot.setVisibility(View.VISIBLE);
                } else {
                    holder.fundArrow.setImageResource(R.drawable.funds_btn_down);
                    holder.hintRoot.setVisibility(View.GONE);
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

        // Only the last row shows the footer; the else branch is needed because a recycled view
        // may come from a former last row.
        if(position == getItemCount() - 1){
            holder.layout_fund_page_foot.setVisibility(View.VISIBLE);
        }else{
            holder.layout_fund_page_foot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Looks up each child view once per inflated row; every cast must match the widget type in the
     * row layout, or construction throws ClassCastException.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemRoot;
        private final TextView fundName;
        private final TextView fundCode;
        private final TextView chargeMethod;
        private final TextView availableFund;
        private final TextView previousProfit;
        private final TextView accumulatedProfit;
        private final TextView fundBank;
        private final TextView navTV;
        private final TextView navDate;
        private final RelativeLayout arrowRoot;
        private final ImageView fundArrow;
        private final LinearLayout hintRoot;
        private final TextView yingmi_detail_foot;
        private final RelativeLayout layout_fund_page_foot;

        public ViewHolder(View view) {
            super(view);
            itemRoot = (LinearLayout) view.findViewById(R.id.fund_owning_item_root);
            fundName = (TextView) view.findViewById(R.id.fund_order_name);
            fundCode = (TextView) view.findViewById(R.id.fund_order_id);
            chargeMethod = (TextView) view.findViewById(R.id.fund_charge_method);
            fundBank = (TextView) view.findViewById(R.id.fund_bank);
            availableFund = (TextView) view.findViewById(R.id.available_fund);
            fundArrow = (ImageView) view.findViewById(R.id.fund_arrow);
            arrowRoot = (RelativeLayout) view.findViewById(R.id.fund_arrow_root);
            navTV = (TextView) view.findViewById(R.id.fund_order_nav);
            navDate = (TextView) view.findViewById(R.id.fund_order_navDate);
            previousProfit = (TextView) view.findViewById(R.id.fund_order_previous_profit);
            accumulatedProfit = (TextView) view.findViewById(R.id.fund_order_accumulatedProfit);
            hintRoot = (LinearLayout) view.findViewById(R.id.fund_order_hint_root);
            // The footer container is the view with id yingmi_detail_root, while the clickable
            // text inside it is yingmi_detail_foot.
            layout_fund_page_foot = (RelativeLayout) view.findViewById(R.id.yingmi_detail_root);
            yingmi_detail_foot = (TextView) view.findViewById(R.id.yingmi_detail_foot);

        }
    }

}
