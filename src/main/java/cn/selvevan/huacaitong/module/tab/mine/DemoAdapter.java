/*
 * RecyclerView adapter that shows one UserInfo per row as the real name and the phone. Rows are
 * single TextViews built in code, with no layout file, so the ViewHolder wraps the TextView
 * itself.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvevan.huacaitong.model.entity.UserInfo;

import java.util.ArrayList;

/**
 * DemoActivity 的列表适配器: 每行显示用户的姓名和手机号
 */
public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {

    private final DemoActivity mActivity;
    /**
     * The list is used as passed, not copied, and changes to it need a notify call before they
     * show.
     */
    private final ArrayList<UserInfo> mUserInfos;

    public DemoAdapter(DemoActivity activity, ArrayList<UserInfo> userInfos) {
        mActivity = activity;
        mUserInfos = userInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mActivity);
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32 px on every side.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1 px gap under each white row lets whatever is behind the list show as a thin divider.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo userInfo = mUserInfos.get(position);
        // Two spaces separate the fields, and a null field prints as the text null.
        holder.mTexViewUser.setText(userInfo.getRealName() + "  " + userInfo.getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mUserInfos == null ? 0 : mUserInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTexViewUser;

        ViewHolder(TextView itemView) {
            super(itemView);
            mTexViewUser = itemView;
        }
    }
}
