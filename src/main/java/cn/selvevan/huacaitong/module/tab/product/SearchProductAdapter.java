/*
 * Shows product search results as a list of rows, colours the keyword's characters inside each
 * product name and opens a product detail screen when a row is tapped. Rows come from the list
 * given to the two-argument constructor, and the keyword comes from setKeyWord. onBindViewHolder
 * reads both values for each row. A tap chooses between two navigation methods based on the
 * product number. Both methods fill a Bundle for NewProductDetailActivity with nearly the same
 * keys.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.SearchProduct;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 搜索产品adapter
 */

public class SearchProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyword used for colouring names. Only setKeyWord assigns it.
     */
    private String mKeyWord;
    private Context mContext;
    /**
     * Backing rows, read by position when binding. getItemCount treats null as an empty list.
     */
    private List<SearchProduct> mData;

    public SearchProductAdapter(Context mContext, List<SearchProduct> data, String mKeyWord) {
    }

    public SearchProductAdapter(Context mContext, List<SearchProduct> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public void setDatas(Context context, List<SearchProduct> data, String mKeyWord) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but is not attached to it, because
        // RecyclerView adds the view itself.
        View views = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_product_search, parent, false);
        ViewHolder holder = new ViewHolder(views);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;

        // Only the first row shows the header. The else branch is needed because holders are
        // recycled, and a reused first-row holder would otherwise keep its header visible.
        if(position==0){
            holder.headTv.setVisibility(View.VISIBLE);
        }else{
            holder.headTv.setVisibility(View.GONE);
        }

        final SearchProduct pro = mData.get(position);
        // The listener is set again on every bind and holds this row's product, so a recycled
        // holder opens the product it now shows.
        holder.searchItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String proNo = pro.getProNo();
                if (proNo != null) {
                    // Lowercasing makes the check ignore case: "HK01" or "ahk" goes to
                    // navigateToHK and anything else goes to navigateToMatch. A null product
                    // number makes the tap do nothing.
                    proNo = proNo.toLowerCase();
                    if (proNo.contains("hk")) {
                        navigateToHK(pro);
                    } else {
                        navigateToMatch(pro);
                    }
                }
            }
        });
        String pProductName = pro.getName();
        if (!TextUtils.isEmpty(pProductName)) {
//            产品名包含关键字字体需要变色
            if (pProductName.contains(mKeyWord)) {
                // Colouring works character by character, not on the position of the whole keyword
                // in the name.
                char[] chars = pProductName.toCharArray();
//               存放关键字的位置
                List<Integer> positions = new ArrayList<Integer>();
                if (mKeyWord != null) {
                    char[] keywordChars = mKeyWord.toCharArray();
                    // For each keyword character, every index in the name that holds that
                    // character is recorded, so repeated characters add several indices.
                    for (char keywordChar : keywordChars) {
                        for (int j = 0; j < chars.length; j++) {
                            if (("" + keywordChar).equals("" + chars[j])) {
                                positions.add(j);
                            }
                        }
                    }
//                    正序排列
                    TreeSet<Integer> sortedPositions = new TreeSet<>(new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            long gap = (long) (o1 - o2);
                            if (o1 - o2 == 0l) {
                                return 1;
                            }
                            return (int) gap;
                        }
                    });
                    sortedPositions.addAll(positions);
                    positions.clear();
                    positions.addAll(sortedPositions);
                    //            设定关键字的位置
                    SpannableString spanStr = new SpannableString(pProductName);
                    // One colour span runs from the smallest recorded index to the largest,
                    // inclusive, so characters between matches are coloured as well. Example: name
                    // "ABCAB" with keyword "AB". A gives 0 and 3, B gives 1 and 4, sorted they are
                    // 0,1,3,4, and the span runs from 0 up to 5, which is the whole name.
                    if (positions.size() > 0) {
                        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.splash_bg))
                                , positions.get(0), positions.get(positions.size() - 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.productName.setText(spanStr);
                    }
                }
            } else {
                // The name does not contain the keyword, so it is set as plain text. This also
                // replaces any coloured text left in a recycled holder.
                holder.productName.setText(pProductName);
            }
        }
    }

    /**
     * 跳转到火块页面
     *
     * @param pro
     */
    private void navigateToMatch(SearchProduct pro) {
        // Sets isMatchProduct to true. Unlike navigateToHK, it also passes companyId and proNo.
        Intent intent = new Intent(mContext, NewProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // 火块
        bundle.putBoolean("isMatchProduct", true);
        bundle.putBoolean("singleProduct", true);
        bundle.putString("productId", pro.getId());
        bundle.putString("companyId", pro.getIssuerId());
        bundle.putString("proNo", pro.getProNo());
        bundle.putString("subscriptionOrigin", pro.getSubscriptionOrigin());
        bundle.putString("saleType", pro.getSaleType());
        bundle.putString("type", "1");
        bundle.putString("title", pro.getName());
        bundle.putString("buyChannel", pro.getBuyChannel());
        bundle.putString("riskLevel", pro.getRiskLevel());
        bundle.putString("useCard", pro.getUseCard());
        bundle.putString("saleOut", pro.getSaleOut());
        bundle.putString("canBuy", pro.getHotSale());
        bundle.putString("contractId", pro.getContractId());
        // Optional limits are added only when present, so the receiver finds the key missing
        // rather than a default value. limitAmount is passed as its string form.
        if (pro.getLimitNum() != null) {
            bundle.putInt("limitNum", pro.getLimitNum());
        }
        if (pro.getLimitAmount() != null) {
            bundle.putString("limitAmount", pro.getLimitAmount() + "");
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * 跳转到HK产品页面
     *
     * @param pro
     */
    private void navigateToHK(SearchProduct pro) {
        // Builds the same Bundle layout as navigateToMatch, except that isMatchProduct is false,
        // companyId and proNo are left out, and a fixed "key" entry is added.
        Intent intent = new Intent(mContext, NewProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatchProduct", false);
        bundle.putBoolean("singleProduct", true);
        bundle.putString("productId", pro.getId());
        bundle.putString("type", "1");
        bundle.putString("title", pro.getName());
        bundle.putString("subscriptionOrigin", pro.getSubscriptionOrigin());
        bundle.putString("buyChannel", pro.getBuyChannel());
        bundle.putString("riskLevel", pro.getRiskLevel());
        bundle.putString("useCard", pro.getUseCard());
        bundle.putString("key", "20161020");
        bundle.putString("saleOut", pro.getSaleOut());
        bundle.putString("canBuy", pro.getHotSale());
        bundle.putString("contractId", pro.getContractId());
        bundle.putString("saleType", pro.getSaleType());
        // As in navigateToMatch, null limits are left out of the Bundle instead of being stored.
        if (pro.getLimitNum() != null) {
            bundle.putInt("limitNum", pro.getLimitNum());
        }
        if (pro.getLimitAmount() != null) {
            bundle.putString("limitAmount", pro.getLimitAmount() + "");
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // A null data list gives zero rows, so onBindViewHolder never indexes it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds a row's three views. ButterKnife fills them through the generated binding in the
     * constructor, so they are set before any bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_tv)
        TextView headTv;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.search_item_root)
        LinearLayout searchItemRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
