/*
 * Binds each flow record in the activity's list to one row showing its time, description, signed
 * amount and a status text coloured green, gray or red. For withdrawals the status comes from
 * withdrawStatus; for every other record it comes from the response code. ViewHolder looks up the
 * row's views once per inflated row.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.talvatia;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.TalvatiaFlow;

import java.util.List;

/**
 * Binds the list instance owned by TalvatiaFlowActivity. The activity changes that list in place and
 * then calls notifyDataSetChanged.
 */
public class TalvatiaFlowAdapter extends RecyclerView.Adapter<TalvatiaFlowAdapter.ViewHolder> {

    private static final String TAG = TalvatiaFlowAdapter.class.getSimpleName();

    /**
     * Used both to inflate rows and to read status colours from resources.
     */
    private TalvatiaFlowActivity mContext;
    private List<TalvatiaFlow> mTalvatiaFlows;

    public TalvatiaFlowAdapter(TalvatiaFlowActivity context, List<TalvatiaFlow> talvatiaFlows) {
        mContext = context;
        mTalvatiaFlows = talvatiaFlows;
    }

    @Override
    public TalvatiaFlowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_invest_talvatia_flow_cell, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Date and description are cleared when empty.
        TalvatiaFlow talvatiaFlow = mTalvatiaFlows.get(position);
        //时间，日期
        String date = talvatiaFlow.getCtsStr();
        if (!TextUtils.isEmpty(date)) {
            holder.mTexViewDate.setText(date);
        } else {
            holder.mTexViewDate.setText("");
        }
        //描述
        String desc = talvatiaFlow.getTradeDesc();
        if (!TextUtils.isEmpty(desc)) {
            holder.mTexViewDesc.setText(desc);
        } else {
            holder.mTexViewDesc.setText("");
        }
        //金额
        String mark = talvatiaFlow.getFlowType();
        talvatiaFlow.getFlowType();
        String money = mark;
        Double amount = talvatiaFlow.getAmt();
        if (!TextUtils.isEmpty(money)) {
            // flowType text goes before the amount, e.g. "+" and 12.5 give "+12.5". When flowType
            // is empty, the money view is cleared.
            holder.mTexViewMoney.setText(money + amount);
        } else {
            holder.mTexViewMoney.setText("");
        }

        // Every branch below writes the status text, so a recycled row never keeps the previous
        // record's status text.
        int type = talvatiaFlow.getType();
        String withdrawStatus = talvatiaFlow.getWithdrawStatus();

        // Type 2 with a status is a withdrawal. Only the three listed values change the status
        // view; any other value clears it.
        if (2 == type && !TextUtils.isEmpty(withdrawStatus)) {
            //返回状态非空时，为提现状态
            switch (withdrawStatus){
                //成功
                case "SUCCUSS":
                    holder.status.setText("成功");
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.green_success));
                    break;
                //进行中
                case "AUDITING":
                    holder.status.setText("进行中");
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.invest_gray));
                    break;
                //失败
                case "FAIL":
                    holder.status.setText("失败");
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.red_fail));
                    break;
                default:
                    holder.status.setText("");
                    break;
            }
        } else {
            //其他情况根据Resp_code的值判断是否成功
            if ("0000".equals(talvatiaFlow.getResp_code())) {
                // Rows that are not type 2, or that have no withdrawStatus, show success only when
                // resp_code equals 0000. A null or any other code shows failure.
                holder.status.setText("成功");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.green_success));
            } else {
                holder.status.setText("失败");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.red_fail));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mTalvatiaFlows == null ? 0 : mTalvatiaFlows.size();
    }

    /**
     * Holds the row's views so binding does not search the layout again for each record.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRelLayoutCell;
        private TextView mTexViewDate;
        private TextView mTexViewDesc;
        private TextView mTexViewMoney;

        private final TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            mRelLayoutCell = (RelativeLayout) itemView.findViewById(R.id.cell);
            mTexViewDate = (TextView) itemView.findViewById(R.id.date);
            mTexViewDesc = (TextView) itemView.findViewById(R.id.desc);
            mTexViewMoney = (TextView) itemView.findViewById(R.id.moneyNum);
            status=(TextView)itemView.findViewById(R.id.status);
        }
    }
}
