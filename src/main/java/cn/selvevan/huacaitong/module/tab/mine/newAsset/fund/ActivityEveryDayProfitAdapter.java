/*
 * Shows a list of DailyBean entries in a RecyclerView, one row each, with a trade date and a
 * profit amount. onCreateViewHolder inflates the single row layout into a CommonViewHolder, and
 * onBindViewHolder fills that holder from the bean at the same position. The list is kept as
 * passed in, so later changes to it show once a notify call is made.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.EveryDayProfit;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class ActivityEveryDayProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HCTActivity context;
    /**
     * The caller's list itself, not a copy; null is allowed and gives zero rows.
     */
    private List<EveryDayProfit.DailyBean> mDataList;

    public ActivityEveryDayProfitAdapter(HCTActivity context, List<EveryDayProfit.DailyBean> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.item_activity_everyday_profit, parent, false);
        return new CommonViewHolder(viewContent);    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CommonViewHolder, so this check passes for every
        // row.
        if (holder instanceof CommonViewHolder) {
            EveryDayProfit.DailyBean actObj = mDataList.get(position);
            updateCommonItem((CommonViewHolder) holder, actObj);
        }
    }

    private void updateCommonItem(CommonViewHolder holder, EveryDayProfit.DailyBean bean) {
        // A null entry returns early, so a recycled holder keeps the text it showed before.
        if (null == bean) return;
        holder.profit_date.setText(bean.getTradeDate());
        String item = bean.getProfit();

        // TextUtils.isEmpty is true for both null and an empty string, so a missing profit shows
        // 0.00 and cutTowForTwo is only given real text.
        if (!TextUtils.isEmpty(item)){
            String money= StringUtils.cutTowForTwo(item);
            holder.profit_item.setText(money);
        }else {
            holder.profit_item.setText("0.00");
        }
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }


    public class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profit_date)
        TextView profit_date;
        @BindView(R.id.profit_item)
        TextView profit_item;
        public CommonViewHolder(View itemView) {
            super(itemView);
            // Fills profit_date and profit_item through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
