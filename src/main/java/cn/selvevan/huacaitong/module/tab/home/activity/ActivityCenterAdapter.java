/*
 * Renders each ActivityInfo as a row with a status label, an unread dot, the title, the date
 * range, a description and a picture, and opens BannerDetailActivity when the row is tapped. It
 * reads the same list instance that ActivityCenterActivity fills, so it holds no copy of its own;
 * the activity changes that list and calls notifyDataSetChanged. Tapping an unread row first asks
 * the activity to mark it read on the server. The dot itself only changes after the activity
 * reloads the list.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ActivityInfo;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Desc: 活动中心适配器
 */
public class ActivityCenterAdapter extends RecyclerView.Adapter<ActivityCenterAdapter.ViewHolder> {
    /**
     * 数据
     */
    private List<ActivityInfo> mData;
    /**
     * 上下文参数
     */
    private ActivityCenterActivity mContext;

    /**
     * The context is typed as ActivityCenterActivity rather than a plain Context because the click
     * handler calls its setRead.
     */
    public ActivityCenterAdapter(ActivityCenterActivity context, List<ActivityInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_center, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
      final ActivityInfo activityInfo = mData.get(position);
      final boolean read = activityInfo.isRead();
      final int startStatus = activityInfo.getStartStatus();
      // Both branches set the title, time and content colours and the picture alpha because
      // holders are recycled; otherwise a row reused from an ended activity would stay grey.
      // Status 3 greys the row out and dims the picture to 60%.
      if (3 == startStatus) {
          holder.tvTitle.setTextColor(Color.parseColor("#cccccc"));
          holder.imgTitle.setImageResource(R.drawable.activity_icon_announcement_gray);
          holder.tvOngoing.setText("已结束");
          holder.tvOngoing.setTextColor(Color.parseColor("#cccccc"));
          holder.tvTime.setTextColor(Color.parseColor("#cccccc"));
          holder.tvContent.setTextColor(Color.parseColor("#cccccc"));
          holder.activityImg.setAlpha(0.6f);
      } else {
          if (2 == startStatus) {
              holder.tvOngoing.setText("进行中");
              holder.tvOngoing.setTextColor(Color.parseColor("#ff3e3e"));
          } else if (1 == startStatus) {
              holder.tvOngoing.setTextColor(Color.parseColor("#F7931E"));
              holder.tvOngoing.setText("预热中");
          }
          holder.imgTitle.setImageResource(R.drawable.activity_icon_announcement);
          holder.tvTitle.setTextColor(Color.parseColor("#00264c"));
          holder.tvTime.setTextColor(Color.parseColor("#808a8e"));
          holder.tvContent.setTextColor(Color.parseColor("#686f72"));
          holder.activityImg.setAlpha(1.0f);
      }
      //是否已经阅读
      if (read) {
          holder.imgDot.setVisibility(View.GONE);
      } else {
          holder.imgDot.setVisibility(View.VISIBLE);
      }
      final String name = activityInfo.getName();
      final String url = activityInfo.getUrl();
      final String id = activityInfo.getId();
      final String isShare = activityInfo.getIsShare();
      holder.tvTitle.setText(name);
      // Shows start and end joined by a hyphen, for example "a" and "b" become "a-b".
      holder.tvTime.setText(activityInfo.getStartTimeStr() + "-" + activityInfo.getEndTimeStr());
      holder.tvContent.setText(activityInfo.getActDesc());
      holder.activityImg.setImageURI(Uri.parse(activityInfo.getPicAddress()));

      holder.itemActivityRoot.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // read is captured when the row is bound, so each tap before the list reloads sends
              // setRead again.
              if (!read) {
                mContext.setRead(id);
              }
              // The detail screen gets the title, url, id, isShare flag and description under
              // these extra keys.
              Intent intent = new Intent(mContext, BannerDetailActivity.class);
              intent.putExtra("title", name);
              intent.putExtra("url", url);
              intent.putExtra("id", id);
              intent.putExtra("isShare", isShare);
              intent.putExtra("actDesc", activityInfo.getActDesc());
              mContext.startActivity(intent);

          }
      });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list is set, so the adapter can be created before any data exists.
        return mData == null ? 0 : mData.size();
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_title)
        ImageView imgTitle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_dot)
        ImageView imgDot;
        @BindView(R.id.tv_ongoing)
        TextView tvOngoing;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.activity_img)
        SimpleDraweeView activityImg;
        @BindView(R.id.item_activity_root)
        LinearLayout itemActivityRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
