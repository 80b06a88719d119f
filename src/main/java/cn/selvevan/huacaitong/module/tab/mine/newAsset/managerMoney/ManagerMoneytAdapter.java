/*
 * Turns each ManagerMoneyOrder into a list row showing name, amounts, investment time, expected
 * maturity date and an income label chosen by qryType. Tapping a row opens
 * ManagerOrderDetailActivity with that order. The adapter reads the list handed to its constructor
 * directly, so changes made by the owner appear after notifyDataSetChanged.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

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
import cn.selvevan.huacaitong.model.entity.ManagerMoneyOrder;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class ManagerMoneytAdapter extends RecyclerView.Adapter<ManagerMoneytAdapter.ViewHolder> {

    private List<ManagerMoneyOrder> mData;
    private Context mContext;

    /**
     * 理财订单适配器构造函数
     * @param data    传入适配器的订单列表数据源
     */
    public ManagerMoneytAdapter(Context context,  List<ManagerMoneyOrder> data) {
        mContext=context;
        // Keeps the caller's list itself, not a copy; the caller owns and changes it.
        this.mData = data;
    }

    /**
     * @param parent
     * @param viewType
     * @return 被创建的ViewHolder
     * 创建ViewHolder的方法
     */
    @Override
    public ManagerMoneytAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这个方法创建ViewHolder实例并加载子项布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_manager_money_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * @param holder
     * @param position
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(ManagerMoneytAdapter.ViewHolder holder, int position) {
        final ManagerMoneyOrder managerMoneyOrder=mData.get(position);
        holder.orderTitle.setText(managerMoneyOrder.getProductName());
        holder.targetAmount.setText(StringUtils.cutTowForTwo(managerMoneyOrder.getDividend() + ""));
        // The success amount goes through Double.valueOf before being cut for display, then gets
        // the prefix and unit added.
        holder.investAmount.setText("投资金额: " + StringUtils.cutTowForTwo(Double.valueOf(managerMoneyOrder.getSuccessAmount())) + "元");
        holder.investDate.setText("投资时间: " + managerMoneyOrder.getOrderCreatedOn());
        String newDividendDate=managerMoneyOrder.getDividendDate();
        // Only the text before the first space is shown: a value "D T" displays as "D", and a
        // value with no space shows whole.
        String[] date=newDividendDate.split(" ");
        holder.returnDate.setText("预计到期日 : " + date[0]);
        String qryType=managerMoneyOrder.getQryType();
        // qryType 2 or 3 gets the target-income label and 4 the maturity-income label; any other
        // value leaves whatever text the recycled row already shows.
        if("2".equals(qryType)||"3".equals(qryType)){
            holder.targetProfit.setText("目标收益(元)");
        }else if("4".equals(qryType)){
            holder.targetProfit.setText("到期收益(元)");
        }
        // The listener is set again on each bind so it captures this position's order, passed as a
        // Serializable extra under the key "managerMoneyOrder".
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ManagerOrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("managerMoneyOrder",managerMoneyOrder);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * @return 子项的数量
     * 获取子项的长度
     */
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mData == null? 0 : mData.size();
    }
    /**
     * 继承RecyclerView.ViewHolder, 内部静态类，负责缓存控件实例
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up once per row and reused on every bind.
         */
        private final TextView orderTitle;
        private final TextView targetAmount;
        private final TextView targetProfit;
        private final LinearLayout itemRoot;
        private final TextView investAmount;
        private final TextView investDate;
        private final TextView returnDate;

        public ViewHolder (View view) {
            super(view);
            itemRoot = view.findViewById(R.id.manager_order_item_root);
            orderTitle = view.findViewById(R.id.order_title);
            targetAmount = view.findViewById(R.id.target_profit_amount);
            investAmount = view.findViewById(R.id.invest_amount);
            // targetProfit is the label view (id start_money), while targetAmount shows the value.
            targetProfit=view.findViewById(R.id.start_money);
            investDate = view.findViewById(R.id.invest_date);
            returnDate = view.findViewById(R.id.return_date);
        }
    }

}
