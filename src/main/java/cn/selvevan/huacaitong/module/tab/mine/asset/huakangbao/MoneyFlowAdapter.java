/*
 * Shows a list of fund orders in a RecyclerView, one row per order, with its date, pay state,
 * amount, pay type and confirm status. The pay-type text comes from matching each order's payment
 * method id against a separate list of payment methods. The constructor keeps both lists by
 * reference. getItemCount treats a null order list as empty.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;

import java.util.List;

public class MoneyFlowAdapter extends RecyclerView.Adapter<MoneyFlowAdapter.ViewHolder> {

    private final static String TAG = MoneyFlowAdapter.class.getSimpleName();

    /**
     * Used only as the source of the LayoutInflater in onCreateViewHolder.
     */
    private MoneyFlowActivity mContext;
    private List<FundOrder> mData;
    private List<PaymentMethod> mPayMethods;

    public MoneyFlowAdapter(MoneyFlowActivity context,
                            List<FundOrder> lstData,
                            List<PaymentMethod> lstPayMethod) {
        mContext = context;
        mData = lstData;
        mPayMethods = lstPayMethod;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_invest_hkb_flow_cell, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FundOrder order = mData.get(position);

        String orderCreatedOn = order.getOrderCreatedOn();
        // The date and time come joined by a "T", so "dateTtime" is shown as "date time"; a null
        // value is passed to setText unchanged.
        if (orderCreatedOn != null) {
            orderCreatedOn = orderCreatedOn.replace("T", " ");
        }
        holder.mTexViewDate.setText(orderCreatedOn);

        // The order code is turned into a label by FundOrder.getOrderCode, and one product name in
        // that label is swapped for the name this screen shows.
        String statePay = FundOrder.getOrderCode(order.getFundOrderCode());
        if (statePay != null) {
            statePay = statePay.replace("盈米宝", "华康宝");
        }
        holder.mTexViewStatePay.setText(statePay);

        // A zero trade amount means the share count is shown instead; for example, amount 0 and
        // share 100.0 give "￥100.0元".
        if (order.getTradeAmount() == 0) {
            holder.mTexViewMoney.setText("￥" + order.getTradeShare() + "元");

        } else {
            holder.mTexViewMoney.setText("￥" + order.getTradeAmount() + "元");
        }

        String paymentMethodId = order.getPaymentMethodId();
        // The pay-type text is set only when the order has a non-empty id and that id matches a
        // known method. Otherwise the view is left empty in this bind.
        holder.mTexViewPayType.setText("");
        if (paymentMethodId != null && paymentMethodId.length() > 0 && mPayMethods != null) {
            // The loop does not stop at the first match, so if several methods share the id, the
            // text from the last one is what stays.
            for (PaymentMethod pm : mPayMethods) {
                if (paymentMethodId.equals(pm.getPaymentMethodId())) {

                    String bankName = null;
                    String type = pm.getPaymentType();
                    // The payment type is expected as "prefix:code". Only a split into exactly two
                    // parts gives a bank name, looked up from the trimmed code, so "a:b:c" leaves
                    // bankName null.
                    if (type != null && type.contains(":")) {
                        String[] sp = type.split(":");
                        if (sp.length == 2) {
                            bankName = PaymentMethod.getBankName(sp[1].trim());
                        }
                    }

                    String paymentNo = pm.getPaymentNo();
                    if (paymentNo != null) {
                        // Mask asterisks are removed, so "****1234" becomes "1234".
                        paymentNo = paymentNo.replace("*", "");
                    }

                    holder.mTexViewPayType.setText((bankName == null ? "" : bankName) + "(" + paymentNo + ")");

                }
            }
        }

        // The integer confirm status is turned into display text by FundOrder.
        holder.mTexViewStateConfirm.setText(FundOrder.getConfirmStatusForInt(order.getConfirmStatus()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Each view is looked up once, when the holder is created, so binding a row only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRelLayoutCell;
        private TextView mTexViewDate;       // 日期
        private TextView mTexViewStatePay;   // 是否支付
        private TextView mTexViewMoney;      // 金钱
        private TextView mTexViewStateConfirm;   // 状态
        private TextView mTexViewPayType;   // 付款类型

        public ViewHolder(View itemView) {
            super(itemView);

            mRelLayoutCell = (RelativeLayout) itemView.findViewById(R.id.cell);
            mTexViewDate = (TextView) itemView.findViewById(R.id.date);
            mTexViewStatePay = (TextView) itemView.findViewById(R.id.state_pay);
            mTexViewMoney = (TextView) itemView.findViewById(R.id.moneyNum);
            mTexViewStateConfirm = (TextView) itemView.findViewById(R.id.state_confirm);
            mTexViewPayType = (TextView) itemView.findViewById(R.id.pay_type);
        }
    }

}
