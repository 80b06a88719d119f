/*
 * Turns the shared product list into cards. Each bind fills the name, risk icon, up to three
 * coloured labels, issuer, minimum purchase and fundraising amounts, term and target return, and
 * sets a click that opens the product detail page in CommonH5Activity. The list is the object
 * handed to the constructor, so the fragment's in-place changes show up once it calls
 * notifyDataSetChanged. Amounts go through format, the term through setProterm with per-character
 * spans, and rates through setTargetProfit with size spans around each percent sign.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.PrivatePlacementProduct;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.utils.DisplayUtil;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 私募 adapter
 */

public class PrivatePlacementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list object, kept as given. It may be null, which getItemCount treats as empty.
     */
    private List<PrivatePlacementProduct> mProductList;

    public PrivatePlacementAdapter(Context context, List<PrivatePlacementProduct> entityList) {
        this.mContext = context;
        this.mProductList = entityList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the parent is
        // passed only so its layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_private_palacement_product, parent, false);
        RecyclerView.ViewHolder holder = new PrivatePlacementViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes the shared list directly, which stays in step with getItemCount because
        // the fragment notifies after every change.
        final PrivatePlacementProduct product = mProductList.get(position);
        PrivatePlacementViewHolder mHolder = (PrivatePlacementViewHolder) holder;

        //私募产品名称
        mHolder.productName.setText(product.getProductName());
        //风险等级
        mHolder.risk_level.setImageResource(PrivatePlacementProduct.getRiskImg(product.getRiskLevel()));

        //标签
        setLabel(mHolder.label_01, product.getLabel01(), product.getLabelColor01());
        setLabel(mHolder.label_02, product.getLabel02(), product.getLabelColor02());
        setLabel(mHolder.label_03, product.getLabel03(), product.getLabelColor03());

        /**
         * 发行方
         */
        String show_issuer = product.getShow_issuer();
        // Only YES shows the issuer view. NO, an empty or any other value hides it.
        mHolder.channel.setVisibility(View.GONE);
        // Holders are reused, so the issuer view is hidden above before the switch. Without that,
        // a card whose flag is NO or empty could keep the issuer shown for an earlier product.
        if (!TextUtils.isEmpty(show_issuer)) {
            switch (show_issuer) {
                case "NO":
                    mHolder.channel.setVisibility(View.GONE);

                    break;
                case "YES":
                    mHolder.channel.setVisibility(View.VISIBLE);
                    mHolder.channel.setText(product.getIssuerName());
                    break;
            }
        }

        /**
         * 起购金额
         */
        StringBuilder totalMoney = new StringBuilder();
        totalMoney.append("起购金额 ");
        double minPurchaseAmount = product.getMinPurchaseAmount();
        // The amount is treated as a count of 万. From 1 to under 10000 it is shown as is with 万,
        // from 10000 up it is divided by 10000 and shown with 亿, and under 1 (zero and negatives
        // included) it is multiplied by 10000 and shown with 元. For example, 0.5 becomes 5000元 and
        // 25000 becomes 2.5亿 once format trims zeros. A NaN amount matches no branch and leaves
        // only the prefix.
        if (minPurchaseAmount >= 1 && minPurchaseAmount < 10000) {
            format(totalMoney, minPurchaseAmount);
            totalMoney.append("万");
        } else if (minPurchaseAmount >= 10000) {
            format(totalMoney, minPurchaseAmount / 10000);
            totalMoney.append("亿");
        } else if (minPurchaseAmount < 1) {
            format(totalMoney, minPurchaseAmount * 10000);
            totalMoney.append("元");
        }

        mHolder.remain_money.setText(totalMoney.toString());

        /**
         * 规模
         */
        mHolder.total_amount_tv.setText("募集总额 " + product.getRaiseLimit() + "万");
        // Same three ranges as the minimum purchase: a raise limit of 3000 gives 募集总额 3000万, and
        // 0.2 gives 募集总额 2000元.
        StringBuilder totalMoney2 = new StringBuilder();
        totalMoney2.append("募集总额 ");
        double raiseLimit = product.getRaiseLimit();
        if (raiseLimit >= 1 && raiseLimit < 10000) {
            format(totalMoney2, raiseLimit);
            totalMoney2.append("万");
        } else if (raiseLimit >= 10000) {
            format(totalMoney2, raiseLimit / 10000);
            totalMoney2.append("亿");
        } else if (raiseLimit < 1) {
            format(totalMoney2, raiseLimit * 10000);
            totalMoney2.append("元");
        }
        mHolder.total_amount_tv.setText(totalMoney2.toString());

        /**
         * 期限
         */
        setProterm(product, mHolder);

        /**
         * 内布局
         */
        mHolder.itemRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonH5Activity.class);

                // Builds the detail URL. userId is added only when a user id is stored; productId
                // then uses & if the string already holds a ?, and ? otherwise. With user 7 and
                // product 9 the URL ends ?userId=7&productId=9, and with no user it ends
                // ?productId=9. The check covers the base URL too, so a base that already carries
                // a query also gets &.
                StringBuilder stringBuilder = new StringBuilder(HCTApi.PRIVATE_PRODUCT_DETAIL);
                if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreUserId())) {
                    stringBuilder.append("?userId=");
                    stringBuilder.append(UserSharedPreference.getInstance().restoreUserId());
                }
                if (stringBuilder.toString().contains("?")) {
                    stringBuilder.append("&productId=");
                    stringBuilder.append(product.getId());
                } else {
                    stringBuilder.append("?productId=");
                    stringBuilder.append(product.getId());
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", stringBuilder.toString());
                bundle.putString("title", product.getProductName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //目标收益
        setTargetProfit(product, mHolder);
    }


    /**
     * Formats money with StringUtils.cutTowForTwo and drops a decimal part made only of zeros: if
     * that yields 100.00 or 100.0, only 100 is appended, while 1.50 is appended as is.
     */
    private void format(StringBuilder builder, double money) {
        String newRate = StringUtils.cutTowForTwo(money);
        if (String.valueOf(newRate).endsWith(".0") || String.valueOf(newRate).endsWith(".00")) {
            int index = String.valueOf(newRate).indexOf(".");
            builder.append(String.valueOf(newRate).substring(0, index));
        } else {
            builder.append(newRate);
        }
    }

    /**
     * Digits are drawn at 17sp and every other character at 14sp, one span per character: "12个月"
     * gives 12 at 17sp and 个月 at 14sp. An empty term clears the view. A term with no
     * digits is set as plain 14sp text.
     */
    private void setProterm(PrivatePlacementProduct item, PrivatePlacementViewHolder holder) {
        String productTermStr = item.getProductTermStr();
        ArrayList<Integer> indexs = new ArrayList<>();
        if (!TextUtils.isEmpty(productTermStr)) {
            char[] strChars = productTermStr.toCharArray();
            for (int i = 0; i < strChars.length; i++) {
                if (StringUtils.isNumber(strChars[i])) {
                    indexs.add(i);
                }
            }

            if (indexs.size() > 0) {
                SpannableString proTermSpannableString = new SpannableString(productTermStr);
                // For each character, checks whether its index was recorded as a digit and gives
                // it its own one-character span of 17sp or 14sp.
                for (int i = 0; i < productTermStr.length(); i++) {
                    boolean isFind = false;
                    for (int n = 0; n < indexs.size(); n++) {
                        if (i == indexs.get(n)) {
                            isFind = true;
                            break;
                        }
                    }
                    if (isFind) {
                        proTermSpannableString.setSpan(new AbsoluteSizeSpan(17, true), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        proTermSpannableString.setSpan(new AbsoluteSizeSpan(14, true), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.proTerm.setText(proTermSpannableString);
            } else {
                holder.proTerm.setText(productTermStr);
                // setTextSize(float) takes sp, matching the 14sp used for non-digits in the
                // spanned case.
                holder.proTerm.setTextSize(14);
            }
        } else {
            // Clearing keeps a reused holder from showing the previous product's term.
            holder.proTerm.setText("");
        }

    }

    /**
     * Shows nothing unless both rates are non-empty. Equal rates show one value, and different
     * rates show min~max. The digits before a percent sign are 20sp, the percent sign and
     * separator 14sp, and a value without a percent sign 16sp.
     */
    private void setTargetProfit(PrivatePlacementProduct item, PrivatePlacementViewHolder holder) {
        String minRate = item.getMinRate();
        String maxRate = item.getMaxRate();
        if (!TextUtils.isEmpty(minRate) && !TextUtils.isEmpty(maxRate)) {
            SpannableString spannableString = null;

            // Equal rates: 6.5% gives 6.5 at 20sp and % at 14sp, while 6.5 without a percent sign
            // is all 16sp.
            if (minRate.equals(maxRate)) {
                spannableString = new SpannableString(minRate);
                if (minRate.contains("%")) {
                    int index = minRate.indexOf("%");
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), index, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(minRate);
                builder.append("~");
                builder.append(maxRate);
                spannableString = new SpannableString(builder.toString());

                // Both rates have %: for 6%~8%, firstIndex is 1 and the last % is at 4, so 6 is
                // 20sp, %~ is 14sp (the two characters from firstIndex), 8 is 20sp and the final %
                // is 14sp. The two-character span expects the min rate to end with its percent
                // sign.
                if (minRate.contains("%")) {
                    if (maxRate.contains("%")) {
                        int firstIndex = builder.toString().indexOf("%");
                        int sencondIndex = builder.toString().lastIndexOf("%");
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstIndex, firstIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), firstIndex + 2, sencondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), sencondIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Only the min rate has %: 6%~8 gives 6 at 20sp, %~ at 14sp and 8 at 16sp.
                        int firstIndex = builder.toString().indexOf("%");
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstIndex, firstIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), firstIndex + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if (maxRate.contains("%")) {
                        // Only the max rate has %: in 6~8% the ~ is at 1 and the % at 3, so 6 is
                        // 16sp, ~ is 14sp, 8 is 20sp and % is 14sp.
                        int firstIndex = builder.toString().indexOf("~");
                        int sencondIndex = builder.toString().indexOf("%");
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstIndex, firstIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), firstIndex + 1, sencondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(14, true), sencondIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            holder.target_home_profit.setText(spannableString);

        } else {
            // Clearing keeps a reused holder from showing another product's rate.
            holder.target_home_profit.setText("");
        }
    }


    /**
     * Hides the label unless both text and colour are non-empty. Otherwise the colour sets the
     * text colour and a stroke of DisplayUtil.dip2px(mContext, 0.5f) pixels. Color.parseColor
     * throws IllegalArgumentException for a colour string it cannot parse, and the label
     * background must be a GradientDrawable for the cast to hold.
     */
    private void setLabel(TextView textView, String label, String color) {
        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(color)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label);
            textView.setTextColor(Color.parseColor(color));
            // mutate gives this view its own drawable state, so changing the stroke does not
            // recolour other views that share the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
            gradientDrawable.setStroke(DisplayUtil.dip2px(mContext, 0.5f), Color.parseColor(color));
        }
    }

    @Override
    public int getItemCount() {
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * 私募产品 ViewHolder
     */
    public class PrivatePlacementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productName)
        public TextView productName;

        @BindView(R.id.channel)
        public TextView channel;

        @BindView(R.id.risk_level)
        public ImageView risk_level;

        @BindView(R.id.target_home_profit)
        public TextView target_home_profit;

        @BindView(R.id.proTerm)
        public TextView proTerm;

        @BindView(R.id.remain_money)
        public TextView remain_money;

        @BindView(R.id.total_amount_tv)
        public TextView total_amount_tv;

        @BindView(R.id.label_01)
        public TextView label_01;

        @BindView(R.id.label_02)
        public TextView label_02;

        @BindView(R.id.label_03)
        public TextView label_03;

        @BindView(R.id.item_product_private_root)
        public RelativeLayout itemRoot;

        public PrivatePlacementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
