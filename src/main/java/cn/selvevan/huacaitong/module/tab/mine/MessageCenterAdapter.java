package cn.selvevan.huacaitong.module.tab.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.MessageInfo;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {
    private MessageCenterActivity msgActivity;
    private List<MessageInfo> mData;

    public MessageCenterAdapter(MessageCenterActivity msgActivity, List<MessageInfo> data) {
        this.msgActivity = msgActivity;
        // The list is kept by reference, so removeData also removes the item from the caller's
        // list.
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still applies its layout params.
        View itemView = LayoutInflater.from(msgActivity).inflate(R.layout.item_message_center, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With an empty list, binding leaves the holder untouched.
        if (mData.size() > 0) {
            final MessageInfo messageInfo = mData.get(position);
            //读取状态 1:未阅读 2:已阅读
            final int status = messageInfo.getStatus();
            //消息id
            final String msgId = messageInfo.getMsgId();
            //消息类型
            final String type = messageInfo.getMsgType();
            String userId = messageInfo.getUserId();
            //消息标题
            final String title = messageInfo.getMsgTitle();
            //消息内容
            String msgContent = messageInfo.getMsgContent();
            //时间戳
            Long cts = messageInfo.getCts();
            final String msgType = messageInfo.getMsgType();
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is set to 2 on the model only, with no notify call, so the unread dot
                    // stays until this row is bound again.
                    messageInfo.setStatus(2);
                    Intent intent = new Intent(msgActivity, NewsDetailActivity.class);
                    Bundle bundle;
                    // Only types "1" to "10" open the detail screen. Any other type marks the
                    // message read and does nothing else.
                    switch (type == null ? "" : type) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "7":
                        case "8":
                        case "9":
                        case "10":
                            bundle = new Bundle();
                            bundle.putString("msgId", msgId);
                            bundle.putString("title", title);
                            // status is the value captured at bind time, so the detail screen gets
                            // the pre-click state, for example "1" for a message opened while
                            // unread.
                            bundle.putString("status", status + "");
                            bundle.putString("msgType", msgType);
                            intent.putExtras(bundle);
                            msgActivity.startActivity(intent);
                            break;
                    }
                }
            });
            String date = convertDate(cts);
            holder.dateTV.setText(date);
            /*读取状态，为1时为未读状态，此状态下显示标志，否则
            不显示标志
                1 显示
                2 不显示
                */
            if (status == 2) {
                holder.dotImageView.setVisibility(View.GONE);
            } else if (status == 1) {
                holder.dotImageView.setVisibility(View.VISIBLE);
            }

            //消息类型
            if (!TextUtils.isEmpty(type)) {
                // An unknown non-empty type falls back to the notice icon. An empty type leaves
                // whatever icon the recycled view already showed.
                switch (type) {
                    case "1":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_login_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_login);
                        }
                        break;
                    case "2":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_card_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_card);
                        }
                        break;
                    case "3":
                    case "4":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_deal_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_deal);
                        }
                        break;
                    case "5":
                    case "6":
                    case "7":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_money_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_money);
                        }
                        break;
                    case "8":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_notice_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_notice);
                        }
                        break;
                    case "9":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_activity_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_activity);
                        }
                        break;
                    case "10":
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_opinion_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_opinion);
                        }
                        break;
                    default:
                        if (status == 2) {
                            holder.imageView.setImageResource(R.drawable.message_icon_notice_gray);
                        } else if (status == 1) {
                            holder.imageView.setImageResource(R.drawable.message_icon_notice);
                        }
                        break;
                }
            }
            holder.titleTV.setText(title);
            holder.contentTV.setText(msgContent);
        }
    }

    /**
     * @param position 移除的消息下标
     */
    public void removeData(int position) {
        mData.remove(position);
        // This rebinds every row, so row positions and click listeners captured at bind time are
        // refreshed after a removal.
        notifyDataSetChanged();
    }

    /**
     * 时间转化,当前日期显示为 24小时制，非当前日期显示为 yyyy.MM.dd
     *
     * @param timestamp 时间戳
     */
    private String convertDate(long timestamp) {
        String date = null;
        String nowDate = StringUtils.getDateFormatString(System.currentTimeMillis(), "yyyy年MM月dd日");
        String sysDate = StringUtils.getDateFormatString(timestamp, "yyyy年MM月dd日");
        // Both dates use the same day-level pattern, so equal strings mean the same calendar day.
        // Such timestamps show only the time, for example "14:05:09"; other timestamps show
        // "yyyy.MM.dd".
        if (nowDate.equals(sysDate)) {
            date = StringUtils.getDateFormatString(timestamp, "HH:mm:ss");
        } else {
            date = StringUtils.getDateFormatString(timestamp, "yyyy.MM.dd");
        }
        return date;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind happens.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        //消息图标
        private final ImageView imageView;
        //状态
        private final ImageView dotImageView;
        //消息标题
        private TextView titleTV;
        //消息内容
        private TextView contentTV;
        //时间戳
        private TextView dateTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // These casts require item_message_center to declare each id with this view type.
            rootView = (LinearLayout) itemView.findViewById(R.id.item_message_root);
            imageView = (ImageView) itemView.findViewById(R.id.image_message);
            dotImageView = (ImageView) itemView.findViewById(R.id.dot_message);
            titleTV = (TextView) itemView.findViewById(R.id.title_message);
            contentTV = (TextView) itemView.findViewById(R.id.content_message);
            dateTV = (TextView) itemView.findViewById(R.id.date_message);
        }
    }
}
