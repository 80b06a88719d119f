/*
 * Binds a list of fund managers into RecyclerView rows that show each manager's name and avatar
 * image. The adapter keeps the caller's list by reference, so the caller must notify it after
 * changing that list.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FundManagerAdapter extends RecyclerView.Adapter<FundManagerAdapter.ViewHolder>{

    private static final String TAG = "FundManagerAdapter";
    private Context mContext;
    private List<FundManager> mData;

    public FundManagerAdapter(Context context, List<FundManager> data) {
        mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fund_detail_manager_cell, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FundManager manager = mData.get(position);
        // Each bind replaces the row listener; the current one takes no action on tap.
        holder.mLinLayoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.mTexViewName.setText(manager.getName());
        // Any exception while parsing or setting the avatar address is logged and the image
        // cleared. A bad address then shows an empty avatar, not the recycled row's old picture or
        // a crash.
        try {
            holder.mImgViewAvatar.setImageURI(Uri.parse(manager.getAvatarUrl()));
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
            holder.mImgViewAvatar.setImageURI((Uri) null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mLinLayoutCell;

        private TextView mTexViewName;

        private SimpleDraweeView mImgViewAvatar;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLinLayoutCell = (RelativeLayout) itemView.findViewById(R.id.cell);
            mTexViewName = (TextView) itemView.findViewById(R.id.manager_name);
            mImgViewAvatar = (SimpleDraweeView) itemView.findViewById(R.id.img);
        }
    }

}
