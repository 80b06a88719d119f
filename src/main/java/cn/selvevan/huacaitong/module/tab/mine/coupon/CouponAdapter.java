/*
 * Fills a RecyclerView with CardTickets rows in one of two layouts. getItemViewType picks the JD
 * layout for card type 4 and the common layout for any other type; onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder dispatches on the holder class to updateJD or
 * updateCommonItem. Both update methods clear old click listeners, set the texts, and then either
 * gray the row out for used or expired tickets or restore the colors, background and status icon
 * the holder captured from its freshly inflated layout. This keeps recycled rows from carrying an
 * earlier ticket's styling. Taps are reported to the owning CouponActivity.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.CardTickets;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import java.util.List;

/***
 * 卡券列表适配器
 */

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CouponAdapter";
    private static final int JING_DONG_ITEM = 1;    //京东购物券
    private static final int COMMOON_ITEM = 2;  //一般券
    /**
     * Read by position on every bind and never copied here, so changes to the caller's list show
     * up on the next bind.
     */
    private List<CardTickets> mData;
    /**
     * Overwritten at the start of each bind with that ticket's status, so between binds it holds
     * only the last bound row's value.
     */
    private String statusStr;          //卡劵的状态
    /**
     * When non-empty, a common row is clickable only if this equals "1" and the ticket is unused.
     * When null or empty, every unused common row is clickable.
     */
    private String cardStatus;
    /**
     * Used both to inflate row layouts and as the receiver of every click callback.
     */
    private CouponActivity mContext;

    public CouponAdapter(CouponActivity context, List<CardTickets> mData, String cardStatus) {
        this.mContext = context;
        this.mData = mData;
        this.cardStatus = cardStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        // Any view type other than JING_DONG_ITEM falls through to the common layout.
        if (JING_DONG_ITEM == viewType) {
            // attachToRoot is false so that RecyclerView attaches the row itself while the
            // parent's layout params still apply.
            view = inflater.inflate(R.layout.fragment_item_cardtickets_jingdong, parent, false);
            holder = new JDHolder(view);  //京东购物券
        } else {
            view = inflater.inflate(R.layout.fragment_item_cardtickets_cell, parent, false);
            holder = new CommonHolder(view);    //通用卡券
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a ticket with card type 4 returns JING_DONG_ITEM (1) and gets the JD layout,
        // while card type 2 returns COMMOON_ITEM (2).
        if (4 == mData.get(position).getCardType()) {
            return JING_DONG_ITEM;
        } else {
            return COMMOON_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type because onCreateViewHolder
        // builds exactly one holder class per type.
        if (holder instanceof CommonHolder) {
            updateCommonItem((CommonHolder) holder, position);
        } else if (holder instanceof JDHolder) {
            updateJD((JDHolder) holder, position);
        }
    }

    private void updateJD(JDHolder holder, final int position) {
        final CardTickets cardTickets = mData.get(position);
        statusStr = cardTickets.getStatusStr();
        // Holders are recycled, so both listeners are cleared first. Otherwise a row that once
        // showed an unused ticket would keep its listeners after being rebound to a used one.
        holder.CardTicketInfo_root.setOnClickListener(null);
        holder.imageArrow.setOnClickListener(null);
        // Only unused ("未使用") tickets react to taps. Tapping the row calls onItemClickCallback,
        // and tapping the arrow opens a confirm dialog.
        if ("未使用".equals(statusStr)) {
            holder.CardTicketInfo_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.onItemClickCallback(cardTickets);
                }
            });
            holder.imageArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog type 5 with the buttons "取消" and "标为已使用". Only the confirm button
                    // passes the ticket on, after dismissing the dialog.
                    mContext.showAlertDialog(5, new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onOneTypeBtnClick() {
                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {
                            mContext.dismissAlertDialog();
                            mContext.onJDClickCallback(cardTickets);
                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {
                            mContext.dismissAlertDialog();
                        }
                    }, "取消", "标为已使用");
                }
            });

        }
        holder.faceValue.setText(cardTickets.getFaceValueStr());
        holder.type.setText(cardTickets.getCardSubDesc());
        // The exchange code and password are shown with the fixed labels "券号:" and "密码:" in front.
        holder.cardNum.setText("券号:"+cardTickets.getExchangeCode());
        holder.code.setText("密码:"+cardTickets.getExchangePassword());

        if (2 == cardTickets.getCardType()) {
            holder.time.setText(cardTickets.getCardSubDesc());
        } else {
            // Example: a get time "A" and an expire time "B" show as "A~B".
            holder.time.setText(cardTickets.getCardGetTime() + "~" + cardTickets.getCardExpireTime());
        }

        // Used ("已使用") and expired ("已过期") rows get gray text and the gray background. Every other
        // status restores the defaults, so a recycled row never stays gray.
        if ("已使用".equals(statusStr) || "已过期".equals(statusStr)) {
            holder.faceValue.setTextColor(Color.parseColor("#cccccc"));
            holder.type.setTextColor(Color.parseColor("#cccccc"));
            holder.cardNum.setTextColor(Color.parseColor("#999999"));
            holder.code.setTextColor(Color.parseColor("#cccccc"));
            holder.time.setTextColor(Color.parseColor("#cccccc"));
            holder.CardTicketInfo_root.setBackgroundResource(R.drawable.img_bg_gray);
        } else {
            // The indexes follow the order in which JDHolder filled the array: faceValue, type,
            // cardNum, code, time.
            holder.faceValue.setTextColor(holder.defaultTextColors[0]);
            holder.type.setTextColor(holder.defaultTextColors[1]);
            holder.cardNum.setTextColor(holder.defaultTextColors[2]);
            holder.code.setTextColor(holder.defaultTextColors[3]);
            holder.time.setTextColor(holder.defaultTextColors[4]);
            // Reapplies the background the layout started with, undoing img_bg_gray left by an
            // earlier bind.
            holder.CardTicketInfo_root.setBackgroundDrawable(holder.defaultBackground);
        }

        // Used and expired tickets both show the status image, and expired ones switch it to
        // pic_been_failure. Any other status returns to the visibility the inflated layout had.
        if ("已使用".equals(statusStr)) {
            holder.image_status.setVisibility(View.VISIBLE);
        } else if ("已过期".equals(statusStr)) {
            holder.image_status.setVisibility(View.VISIBLE);
            holder.image_status.setImageResource(R.drawable.pic_been_failure);
        } else {
            holder.image_status.setVisibility(holder.defaultStatusVisibility);
        }
    }

    private void updateCommonItem(CommonHolder holder, int position) {
        final CardTickets cardTickets = mData.get(position);
        statusStr = cardTickets.getStatusStr();


        //点击事项
        holder.CardTicketInfo_root.setOnClickListener(null);
        // Example: cardStatus "1" with an unused ticket gets a listener, cardStatus "2" gets none,
        // and a null cardStatus gets one for any unused ticket.
        if (!TextUtils.isEmpty(cardStatus)) {
            if ("未使用".equals(statusStr) && "1".equals(cardStatus)) {
                holder.CardTicketInfo_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.onItemClickCallback(cardTickets);
                    }
                });
            }
        } else {

            if ("未使用".equals(statusStr)) {
                holder.CardTicketInfo_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.onItemClickCallback(cardTickets);
                    }
                });
            }
        }

        holder.faceValue.setText(cardTickets.getFaceValueStr());
        holder.type.setText(cardTickets.getCardTypeStr());
        holder.title.setText(cardTickets.getCardTitle());
        holder.desc.setText(cardTickets.getCardDesc());

        //类型为2的卡显示子描述而非有效期
        if (2 == cardTickets.getCardType()) {
            holder.time.setText(cardTickets.getCardSubDesc());
        } else {
            // Common rows join the two times with "---", whereas JD rows use "~".
            holder.time.setText(cardTickets.getCardGetTime() + "---" + cardTickets.getCardExpireTime());
        }

        if ("已使用".equals(statusStr) || "已过期".equals(statusStr)) {
            holder.faceValue.setTextColor(Color.parseColor("#cccccc"));
            holder.type.setTextColor(Color.parseColor("#cccccc"));
            holder.title.setTextColor(Color.parseColor("#999999"));
            holder.desc.setTextColor(Color.parseColor("#cccccc"));
            holder.time.setTextColor(Color.parseColor("#cccccc"));
            holder.CardTicketInfo_root.setBackgroundResource(R.drawable.img_bg_gray);
        } else {
            // Indexes 0 to 4 follow CommonHolder's capture order: faceValue, type, title, desc,
            // time.
            holder.faceValue.setTextColor(holder.defaultTextColors[0]);
            holder.type.setTextColor(holder.defaultTextColors[1]);
            holder.title.setTextColor(holder.defaultTextColors[2]);
            holder.desc.setTextColor(holder.defaultTextColors[3]);
            holder.time.setTextColor(holder.defaultTextColors[4]);
            holder.CardTicketInfo_root.setBackgroundDrawable(holder.defaultBackground);
        }

        // The default image is put back before showing it for used tickets, because an expired
        // ticket bound earlier may have left pic_been_failure on this view.
        if ("已使用".equals(statusStr)) {
            holder.image_status.setImageDrawable(holder.defaultStatusImage);
            holder.image_status.setVisibility(View.VISIBLE);
        } else if ("已过期".equals(statusStr)) {
            holder.image_status.setVisibility(View.VISIBLE);
            holder.image_status.setImageResource(R.drawable.pic_been_failure);
        } else {
            // Non-final statuses get both the original drawable and the original visibility back.
            holder.image_status.setImageDrawable(holder.defaultStatusImage);
            holder.image_status.setVisibility(holder.defaultStatusVisibility);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    //优惠卡劵
    public static class CommonHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found with findViewById in the constructor rather than through annotations.
         */
        private TextView faceValue;       //卡面值
        private TextView type;       //卡类型
        private TextView title;       //卡名字
        private TextView desc;       //卡摘要
        private TextView time;       //卡有效期
        private ImageView image_status;       //卡状态
        private RelativeLayout CardTicketInfo_root;       //卡布局
        /**
         * Holds the text colors of faceValue, type, title, desc and time in that order, read
         * before any bind has changed them.
         */
        private final ColorStateList[] defaultTextColors;
        private final Drawable defaultBackground;
        private final Drawable defaultStatusImage;
        private final int defaultStatusVisibility;

        /**
         * Looks up each view first, then records the layout's own colors, background, status
         * drawable and visibility as the values that rebinding an active ticket restores.
         */
        public CommonHolder(View itemView) {
            super(itemView);
            CardTicketInfo_root = (RelativeLayout) itemView.findViewById(R.id.CardTicketInfo_root);
            faceValue = (TextView) itemView.findViewById(R.id.CardTicketInfo_faceValue);
            type = (TextView) itemView.findViewById(R.id.CardTicketInfo_statusStr);
            title = (TextView) itemView.findViewById(R.id.CardTicketInfo_cardTitle);
            desc = (TextView) itemView.findViewById(R.id.CardTicketInfo_CardDesc);
            time = (TextView) itemView.findViewById(R.id.CardTicketInfo_Cardtime);
            image_status = (ImageView) itemView.findViewById(R.id.image_status);
            defaultTextColors = new ColorStateList[]{faceValue.getTextColors(), type.getTextColors(),
                    title.getTextColors(), desc.getTextColors(), time.getTextColors()};
            defaultBackground = CardTicketInfo_root.getBackground();
            defaultStatusImage = image_status.getDrawable();
            defaultStatusVisibility = image_status.getVisibility();
        }
    }
    //京东购物券布局

    public static class JDHolder extends RecyclerView.ViewHolder {

        /**
         * Each annotated field is filled by ButterKnife.bind in the constructor and stays null
         * until then.
         */
        @BindView(R.id.CardTicketInfo_faceValue)
        TextView faceValue;       //卡面值
        @BindView(R.id.CardTicketInfo_statusStr)
        TextView type;       //卡说明
        @BindView(R.id.CardTicketInfo_cardNum)
        TextView cardNum;       //券号
        @BindView(R.id.CardTicketInfo_CardCode)
        TextView code;       //卡密码
        @BindView(R.id.CardTicketInfo_Cardtime)
        TextView time;       //卡有效期
        @BindView(R.id.image_status)
        ImageView image_status;       //卡状态
        @BindView(R.id.image_arrow)
        ImageView imageArrow;
        @BindView(R.id.CardTicketInfo_root)
        RelativeLayout CardTicketInfo_root;
        /**
         * Holds the default text colors of faceValue, type, cardNum, code and time, in the order
         * that updateJD indexes them.
         */
        final ColorStateList[] defaultTextColors;
        final Drawable defaultBackground;
        final int defaultStatusVisibility;


        public JDHolder(View itemView) {
            super(itemView);

            // Binding must come before the defaults are read, because the view fields are null
            // until bind fills them.
            ButterKnife.bind(this, itemView);
            defaultTextColors = new ColorStateList[]{faceValue.getTextColors(), type.getTextColors(),
                    cardNum.getTextColors(), code.getTextColors(), time.getTextColors()};
            defaultBackground = CardTicketInfo_root.getBackground();
            defaultStatusVisibility = image_status.getVisibility();
        }
    }
}
