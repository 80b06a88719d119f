/*
 * Turns appointment records into rows for the appointment list. It reads the list given to its
 * constructor without copying it, so the owning screen's changes appear once that screen calls
 * notifyDataSetChanged. Each row is inflated from one cell layout, and its ViewHolder keeps the
 * text views found in that cell for reuse.
 */
package cn.selvevan.huacaitong.module.tab.mine.appointment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Appointment;

import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller; a null list is handled only by getItemCount, which reports 0 rows.
     */
    private List<Appointment> mData;

    public AppointmentAdapter(Context context, List<Appointment> dataList) {
        this.mContext = context;
        this.mData = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_mine_record_cell, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Name, date and amount are shown as returned, while rate and status fall back to "无" when
        // null or empty, so a recycled row never keeps the previous record's value for those two.
        Appointment data = mData.get(position);
        holder.mTexViewCompanyName.setText(data.getProductName());
        String date = data.getCts();
        holder.mTexViewDate.setText(date);
        String rate = data.getMaxYearRate();
        if (null != rate && rate.length() > 0){
            holder.mTexViewRate.setText(rate);
        }else {
            holder.mTexViewRate.setText("无");
        }
        holder.mTexViewAmount.setText(data.getAmount());
        String state = data.getReservationStatus();
        if (null != state && state.length() > 0){
            holder.mTexViewState.setText(state);
        } else {
            holder.mTexViewState.setText("无");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no bind call is made and mData.get is never reached.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout mRelLayoutCell;

        private TextView mTexViewCompanyName;
        private TextView mTexViewDate;
        private TextView mTexViewAmount;
        private TextView mTexViewRate;
        private TextView mTexViewState;


        public ViewHolder(View itemView)
        {
            super(itemView);

            mRelLayoutCell = (LinearLayout) itemView.findViewById(R.id.cell);

            mTexViewCompanyName  = (TextView) itemView.findViewById(R.id.company_name);
            mTexViewDate = (TextView) itemView.findViewById(R.id.appointment_date);
            mTexViewAmount = (TextView) itemView.findViewById(R.id.confirm_amount);
            // The rate is shown in the view with id record_status. Ids must match
            // activity_mine_record_cell, because findViewById returns null for a missing id and
            // the setText calls in onBindViewHolder would then fail.
            mTexViewRate = (TextView) itemView.findViewById(R.id.record_status);
            mTexViewState = (TextView) itemView.findViewById(R.id.confirm_state);

        }

    }

}
