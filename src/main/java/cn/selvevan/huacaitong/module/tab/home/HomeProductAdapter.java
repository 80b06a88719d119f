/*
 * Feeds the home-screen RecyclerView with at most five product rows followed by one footer row.
 * getItemCount fixes the row count and getItemViewType marks the last row as the footer;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a product row from
 * its HomeProduct or the footer from NavInfo. Tapping a product opens NewProductDetailActivity
 * through navigateToHK or navigateToMatch, chosen by proNo. Bound product holders are kept in
 * viewHolderList so notifyData can refresh countdown text in place. saleOut and startDiv are set
 * on each product bind and read afterwards by updateLabel.
 */
package cn.selvevan.huacaitong.module.tab.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.NavInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao.HuaKangBaoActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.DisplayUtil;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.countdown.CountDownTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页产品列表适配器
 */
public class HomeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int PRODUCT_ITEM = 0x00001;
    private HCTActivity mContext;
    /**
     * One Handler is shared by every adapter instance and exposed through getInstance. It is
     * created during class initialization, so it is tied to the looper of the thread that first
     * uses the class.
     */
    private static Handler handler = new Handler();

    /**
     * The caller's list is stored, not copied. Row positions are indices into it, and only its
     * first five entries are ever shown.
     */
    private List<HomeProduct> mData;
    //华康宝
    private NavInfo navInfo;
    /**
     * Refilled from navInfo each time the footer is bound.
     */
    private String yearlyRoe;


    private long mday, mhour, mmin, msecond;//天，小时，分钟，秒
    private CountDownTask mCountDownTask;

    /**
     * Holds only the most recently inflated product row; each onCreateViewHolder call for a
     * product overwrites it.
     */
    private View productView;
    /**
     * Every product holder bound so far, each added once. notifyData walks this list to refresh
     * countdowns without a full rebind. Nothing removes holders, so the list grows only as the
     * RecyclerView creates new ones.
     */
    private List<ProductViewHolder> viewHolderList = new ArrayList<>();
    /**
     * Sale state of the product bound most recently. onBindViewHolder sets both fields before
     * calling canBuy or notCanBuy, and updateLabel is reached only through those two methods, so
     * it sees the current row's values.
     */
    private String saleOut;
    private int startDiv;


    /**
     * navInfo may be null; the footer then keeps the rate text from its layout.
     */
    public HomeProductAdapter(HCTActivity context, List<HomeProduct> mData,NavInfo navInfo) {
        this.mContext = context;
        this.mData = mData;
        //华康宝
        this.navInfo = navInfo;
    }

    /**
     * Returns the shared static handler, not an adapter instance.
     */
    public static Handler getInstance() {
        return handler;
    }

    /**
     * Refreshes remembered product rows in place. For each holder whose stored position is still
     * inside mData, it writes the product's time text into count_down. Once countTime has gone
     * below zero, e.g. -1, it sets the product's waitSale to "0" and, if saleOut is "0", swaps the
     * countdown for the progress bar. Because it changes the HomeProduct itself, a later full bind
     * takes the on-sale branch of canBuy.
     */
    public void notifyData() {
        for (int i = 0; i < viewHolderList.size(); i++) {
            ProductViewHolder holder = viewHolderList.get(i);
            // position is the index from the holder's latest bind; this check skips holders whose
            // index now lies beyond a shorter list.
            if (holder.position < mData.size()) {
                HomeProduct product = mData.get(holder.position);
                holder.count_down.setText(product.getTime());
                if (product.getCountTime()<0){
                    product.setWaitSale("0");
                    if("0".equals(product.getSaleOut())){
                        showProgressBar(holder);
                    }
                }
            }
        }
    }

    /**
     * View type of the footer row; product rows report 0 from getItemViewType.
     */
    private static final int TYPE_FOOT = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last row is the wallet footer; every other row inflates the product layout.
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_foot, parent, false));
        }
        productView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_product, parent, false);
        return new ProductViewHolder(productView);
    }

    /**
     * Opens the product detail screen with isMatchProduct true and the row's fields copied into
     * extras, with position passed as a string. limitNum and limitAmount are added only when
     * non-null, so the receiver finds those keys absent otherwise.
     */
    private void navigateToMatch(int position, HomeProduct product) {
        Intent intent = new Intent(mContext, NewProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("prodTopType", product.getProdTopType());
        bundle.putBoolean("isMatchProduct", true);
        bundle.putString("productId", product.getId());
        bundle.putString("position", position + "");
        bundle.putString("waitSale", product.getWaitSale());
        bundle.putLong("countTime", product.getCountTime());
        bundle.putString("fromwhere", "home");
        bundle.putString("companyId", product.getIssuerId());
        bundle.putString("proNo", product.getProNo());
        bundle.putString("subscriptionOrigin", product.getSubscriptionOrigin());
        bundle.putString("saleType", product.getSaleType());
        bundle.putString("id", product.getId());
        bundle.putString("type", "1");
        bundle.putString("title", product.getName());
        bundle.putString("buyChannel", product.getBuyChannel());
        bundle.putString("yearRate", product.getYearRate());
        bundle.putString("riskLevel", product.getRiskLevel());
        bundle.putString("usrRiskLevel", product.getUsrRiskLevel());//用户风险等级
        bundle.putString("useCard", product.getUseCard());
        bundle.putString("saleOut", product.getSaleOut());
        bundle.putString("canBuy", product.getHotSale());
        bundle.putString("contractId",product.getContractId());
        bundle.putString("contractTitle",product.getContractTitle());
        bundle.putString("label01",product.getLabel01());
        bundle.putString("label02",product.getLabel02());
        bundle.putString("label03",product.getLabel03());
        bundle.putString("label04",product.getLabel04());
        if(product.getLimitNum()!=null){
            bundle.putInt("limitNum",product.getLimitNum());
        }
        if(product.getLimitAmount()!=null){
            bundle.putString("limitAmount",product.getLimitAmount()+"");//单用户限购金额
        }
        // A null or empty list writes no agreementsSize key. For example, two agreements give
        // agreementsSize 2 plus contract0 and contract1. Each element is cast to Serializable,
        // which throws if an element is not serializable.
        List list = product.getAgreements();
        if (list != null && list.size() > 0) {
            bundle.putInt("agreementsSize", list.size());
            for (int i = 0; i < list.size(); i++) {
                bundle.putSerializable("contract" + i, (Serializable) list.get(i));
            }
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the same detail screen as navigateToMatch with mostly the same extras. It differs in
     * isMatchProduct false, an extra fixed key value, and no companyId or proNo. A new field that
     * the detail screen reads must be added to both methods.
     */
    private void navigateToHK(int position, HomeProduct product) {
        Intent intent = new Intent(mContext, NewProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("prodTopType", product.getProdTopType());
        bundle.putBoolean("isMatchProduct", false);
        bundle.putString("waitSale",product.getWaitSale());
        bundle.putString("position",position+ "");
        bundle.putLong("countTime", product.getCountTime());
        bundle.putString("id", product.getId());
        bundle.putString("fromwhere","home");
        bundle.putString("productId",product.getId());
        bundle.putString("type", "1");
        bundle.putString("title", product.getName());
        bundle.putString("subscriptionOrigin", product.getSubscriptionOrigin());
        bundle.putString("buyChannel", product.getBuyChannel());
        bundle.putString("yearRate", product.getYearRate());
        bundle.putString("riskLevel", product.getRiskLevel());
        bundle.putString("usrRiskLevel", product.getUsrRiskLevel());//用户风险等级
        bundle.putString("useCard", product.getUseCard());
        bundle.putString("key", "20161020");

        bundle.putString("saleOut", product.getSaleOut());
        bundle.putString("canBuy", product.getHotSale());
        bundle.putString("contractId",product.getContractId());
        bundle.putString("contractTitle",product.getContractTitle()); //协议标题
        bundle.putString("saleType",product.getSaleType());
        bundle.putString("label01",product.getLabel01());
        bundle.putString("label02",product.getLabel02());
        bundle.putString("label03",product.getLabel03());
        bundle.putString("label04",product.getLabel04());
        if(product.getLimitNum()!=null){
            bundle.putInt("limitNum",product.getLimitNum());
        }
        if(product.getLimitAmount()!=null){
            bundle.putString("limitAmount",product.getLimitAmount()+"");//单用户限购金额
        }
        List list = product.getAgreements();
        if (list != null && list.size() > 0) {
            bundle.putInt("agreementsSize", list.size());
            for (int i = 0; i < list.size(); i++) {
                bundle.putSerializable("contract" + i, (Serializable) list.get(i));
            }
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Product rows are registered for countdown refresh, given a click target, and filled field by
     * field. The footer shows the NavInfo rate and routes taps by login state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            // Stored so that notifyData can map this holder back to its product later.
            productHolder.setDataPosition(position);
            // Holders are rebound many times, and this check keeps each one in the list only once.
            if (!viewHolderList.contains(productHolder)) {
                viewHolderList.add(productHolder);
            }
            final HomeProduct product = mData.get(position);
            // The listener captures this bind's position and product, and the next bind replaces
            // it. A null proNo makes the tap do nothing. A proNo containing hk in any letter case
            // goes to navigateToHK.
            productHolder.itemHomeProductRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String proNo = product.getProNo();
                    if (proNo != null) {
                        if (proNo.toLowerCase().contains("hk")) {
                            navigateToHK(position, product);
                        } else {
                            navigateToMatch(position, product);
                        }
                    }
                }
            });
            //标题
            productHolder.name.setText(product.getName());
             String prodTopType = product.getProdTopType();
            String yearRate = product.getYearRate();
            // Type "2" with a "+": for example, "5.0%+1.0%" has "+" at index 4, so "5.0" (indices
            // 0–2) gets 20dp and "%+1.0%" from index 3 gets 15dp. Without a "+", everything except
            // the last character gets 20dp, so "6.5%" shows "6.5" large and "%" small.
            if ("2".equals(prodTopType)){
                if(!TextUtils.isEmpty(yearRate)){
                    if(yearRate.contains("+")){
                        int i = yearRate.indexOf("+");
                        SpannableString spannableString1 = new SpannableString(yearRate);
                        spannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, i-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString1.setSpan(new AbsoluteSizeSpan(15, true), i-1, yearRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productHolder.target_home_profit.setText(spannableString1);
                    }else {
                        SpannableString spannableString1 = new SpannableString(yearRate);
                        spannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, yearRate.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString1.setSpan(new AbsoluteSizeSpan(15, true), yearRate.length()-1, yearRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productHolder.target_home_profit.setText(spannableString1);
                    }

                }else {
                    productHolder.target_home_profit.setText("");
                }
            } else if ("3".equals(prodTopType)) {
                // Type "3" splits the rate around its first "%". For example, "4.5%~6.0%" has i =
                // 3: "4.5" at 20dp, "%~" (i to i+2) at 15dp, "6.0" at 20dp up to the last
                // character, and the final "%" at 15dp. The layout expects exactly one character
                // after the first "%" before the second number.
                int i = yearRate.indexOf("%");
                SpannableString spannableString1 = new SpannableString(yearRate);
                spannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new AbsoluteSizeSpan(15, true), i , i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new AbsoluteSizeSpan(20, true), i + 2, yearRate.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new AbsoluteSizeSpan(15, true), yearRate.length() - 1, yearRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                productHolder.target_home_profit.setText(spannableString1);
            } else {
                // Other product types show the rate text without size spans.
                productHolder.target_home_profit.setText(yearRate);
            }
            String subscriptionOrigin =  product.getSubscriptionOrigin();
            productHolder.startMoney.setText(subscriptionOrigin+"元");
            //投资期限
            String proTerm = product.getProTerm();
            // 天 is appended unless the term already ends with it: "90" becomes "90天" and "90天"
            // stays as it is. A null or empty term leaves the view's text untouched.
            if(!TextUtils.isEmpty(proTerm)){
                String string = "" + proTerm.charAt(proTerm.length() - 1);
                if(string.equals("天")){
                    productHolder.deadLineDate.setText(product.getProTerm());
                }else {
                    productHolder.deadLineDate.setText(product.getProTerm()+"天");
                }
            }
            // Progress is raised amount over total, times 100. For example, 3000 of 10000 gives
            // "30.0": the part before "." (30) drives the bar, and the full string goes through
            // StringUtils.cutTowForTwo to make the percentage label.
            Double yraiseAccount = Double.valueOf(product.getYraiseAccount());
            Double financingAccount = Double.valueOf(product.getFinancingAccount());
            String s = String.valueOf(yraiseAccount / financingAccount * 100);
            int  index = s.indexOf(".");
            String s2 = s.substring(0, index);
             int process = Integer.parseInt(s2);
            productHolder.pbProgressbar.setProgress( process);
            String s1 = StringUtils.cutTowForTwo(s);
            productHolder.amountRaisedScale.setText(s1 + "%");
             // These are stored on the adapter rather than the holder because updateLabel reads
             // them later in this bind.
             saleOut = product.getSaleOut();
             startDiv = product.getStartDiv();
            productHolder.riskLevel.setImageResource(product.getRiskLevelImg());
            String buyType = product.getBuyType();
            String actFlag = product.getActFlag();
            // A non-empty actFlag shows the tag and limits the name to 10 ems to make room for it.
            // Without the tag, the name may use up to 20 ems.
            if (!TextUtils.isEmpty(actFlag)) {
                productHolder.product_tag_root.setVisibility(View.VISIBLE);
                productHolder.name.setMaxEms(10);
                int actBakcBynum = product.getActBakcBynum(product.getActBack());
                productHolder.product_tag.setBackgroundResource(actBakcBynum);
                productHolder.product_tag.setText(actFlag);
            } else {
               productHolder.product_tag_root.setVisibility(View.GONE);
                productHolder.name.setMaxEms(20);
            }
            // The four saleOut/startDiv pairs choose the row state. Only "0" with 0 runs canBuy.
            // The other three pairs use the grey notCanBuy look and differ in which badge,
            // startDiv or saleout, is shown. Any other value, e.g. a null saleOut, matches no
            // branch, and the badges and colours stay as they were.
            if ("1".equals(saleOut) && startDiv==1) {
                productHolder.startDiv.setVisibility(View.VISIBLE);
                productHolder.saleout.setVisibility(View.GONE);
                notCanBuy(buyType, productHolder, product);
              }
            else if ("0".equals(saleOut) && startDiv==0){
                productHolder.saleout.setVisibility(View.GONE);
                productHolder.startDiv.setVisibility(View.GONE);
                canBuy(buyType, productHolder, product);
            }else if("0".equals(saleOut) && startDiv==1){
                productHolder.saleout.setVisibility(View.GONE);
                productHolder.startDiv.setVisibility(View.VISIBLE);
                notCanBuy(buyType, productHolder, product);
            }else if ("1".equals(saleOut) && startDiv == 0){
                productHolder.saleout.setVisibility(View.VISIBLE);
                productHolder.startDiv.setVisibility(View.GONE);
                notCanBuy(buyType, productHolder, product);
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // yearlyRoe is a fraction that is multiplied by 100 before formatting, e.g. "0.25"
            // becomes 25.0. A non-numeric value makes parseDouble throw. When navInfo or yearlyRoe
            // is null, hkbProfit keeps its existing text.
            if(navInfo != null){
                yearlyRoe = navInfo.getYearlyRoe();
                if(yearlyRoe != null){
                    String weekFillString = StringUtils.cutTowForTwo(Double.parseDouble(yearlyRoe)*100);
                    footHolder.hkbProfit.setText("近七日年化"+weekFillString+"%");
                }
            }
            footHolder.hkb_rdoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Logged-in users go straight to HuaKangBaoActivity. Others get a dialog whose
                  // confirm button dismisses it and opens LoginActivity, and whose cancel button
                  // only dismisses it.
                  if(UserSharedPreference.getInstance().isLogin()){
                      Intent intent = new Intent(mContext, HuaKangBaoActivity.class);
                      mContext.startActivity(intent);
                  }else {
                      mContext.showAlertDialog(1,"",
                              mContext.getResources().getString(R.string.login_tip), new CommonAlertDialog.ActionCallback() {
                          @Override
                          public void onOneTypeBtnClick() {
                          }
                          @Override
                          public void onTwoTypeConfirmBtnClick() {
                              mContext.dismissAlertDialog();
                              Intent i = new Intent(mContext, LoginActivity.class);
                              mContext.startActivity(i);
                          }
                          @Override
                          public void onTwoTypwCancelBtnClick() {
                              mContext.dismissAlertDialog();
                          }
                      });
                  }

                }
            });
        }

    }
    /**
     * Styles a buyable row in the full-colour palette and picks the buy or appointment badge from
     * buyType "1" or "2"; any other value leaves the badge as it was. It then chooses between the
     * countdown and the progress bar from waitSale.
     */
    private  void canBuy(String buyType,ProductViewHolder holder,HomeProduct product){
        holder.name.setTextColor(Color.parseColor("#5a2010"));
         holder.target_home_profit.setTextColor(Color.parseColor("#ff3e3e"));
        holder.startMoney.setTextColor(Color.parseColor("#333333"));
        holder.deadLineDate.setTextColor(Color.parseColor("#333333"));
        holder.amountRaisedScale.setTextColor(Color.parseColor("#929ea5"));
        holder.target_profit_before.setTextColor(Color.parseColor("#686f72"));
        holder.start_money_before.setTextColor(Color.parseColor("#666666"));
        holder.deadLineDate_before.setTextColor(Color.parseColor("#666666"));
        holder.product_tag.setTextColor(Color.parseColor("#ffff00"));
         Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_progressbar_mini);
        holder.pbProgressbar.setProgressDrawable(drawable);
        if ("1".equals(buyType)) {
            holder.canBuy.setImageResource(R.drawable.home_sign_buy);
        } else if ("2".equals(buyType)) {
            holder.canBuy.setImageResource(R.drawable.home_sign_appointment);
        }
        String waitSale = product.getWaitSale();
        // waitSale "1" means not yet on sale. millisToSale is the gap from cts to startSaleTime.
        // Both must be numeric or parseLong throws. A non-positive gap, or a missing time, falls
        // back to the progress bar.
        if ("1".equals(waitSale)) {
            String startSaleTime = product.getStartSaleTime();
            String cts = product.getCts();
            if (!TextUtils.isEmpty(startSaleTime) && !TextUtils.isEmpty(cts)) {
                long millisToSale = Long.parseLong(startSaleTime) - Long.parseLong(cts);
                if (millisToSale > 0) {
                    showCountDown(holder);
                    updateLabel(holder.label01,product.getLabel01(),product.getLabel01Color());
                    // label02 is hidden during the countdown, so only label01 shows beside it.
                    holder.label02.setVisibility(View.GONE);
                    // within one day: show the running countdown, otherwise the sale date
                    if (millisToSale <=  24 * (1000 * 60 * 60)) {
                        holder.count_down_text.setText("距离开售还有");
                        holder.count_down_text.setTextColor(Color.parseColor("#808a8e"));
                        holder.count_down.setVisibility(View.VISIBLE);
                    } else {
                        // For a gap of more than a day, e.g. 90,000,000 ms, the row shows the
                        // formatted start time and hides the live count.
                        String dateFormatString = StringUtils.getDateFormatString(Long.parseLong(startSaleTime), "yyyy年MM月dd日 HH:mm");
                        holder.count_down_text.setText(dateFormatString +"开售");
                        holder.count_down_text.setTextColor(Color.parseColor("#009245"));
                        holder.count_down.setVisibility(View.GONE);
                    }
                } else {
                    showProgressBar(holder);
                    updateLabel(holder.label01,product.getLabel01(),product.getLabel01Color());
                    updateLabel(holder.label02,product.getLabel02(),product.getLabel02Color());
                }
            } else {
                showProgressBar(holder);
                updateLabel(holder.label01,product.getLabel01(),product.getLabel01Color());
                updateLabel(holder.label02,product.getLabel02(),product.getLabel02Color());
            }
        } else if ("0".equals(waitSale)) {
            showProgressBar(holder);
            updateLabel(holder.label01,product.getLabel01(),product.getLabel01Color());
            updateLabel(holder.label02,product.getLabel02(),product.getLabel02Color());
         }
    }
    /**
     * Greys out a row that can't be bought. It always shows the progress bar, uses the grey badge
     * for buyType "1" or "2" and hides the waitSale image. Both labels keep their own colours when
     * saleOut is "0" (the startDiv 1 case) and turn grey when saleOut is "1".
     */
    private void  notCanBuy(String buyType,ProductViewHolder holder,HomeProduct product){
        showProgressBar(holder);
        holder.product_tag.setTextColor(Color.parseColor("#ffffff"));
         Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_progressbar_mini);
        holder.pbProgressbar.setProgressDrawable(drawable);
        if ("1".equals(buyType)) {
            holder.canBuy.setImageResource(R.drawable.production_sign_buy_gray);
        } else if ("2".equals(buyType)) {
            holder.canBuy.setImageResource(R.drawable.production_sign_appointment_gray);
        }
        holder.waitSale.setVisibility(View.GONE);
        updateLabel(holder.label01,product.getLabel01(),product.getLabel01Color());
        updateLabel(holder.label02,product.getLabel02(),product.getLabel02Color());
    }
    /**
     * showProgressBar and showCountDown are the two exclusive states of the row's lower area.
     * Exactly one of pbProgressRoot and count_down_root is visible, and the waitSale image follows
     * the countdown.
     */
    private void showProgressBar(ProductViewHolder holder){
        holder.waitSale.setVisibility(View.GONE);
        holder.count_down_root.setVisibility(View.GONE);
        holder.pbProgressRoot.setVisibility(View.VISIBLE);
    }
    private void showCountDown(ProductViewHolder holder){
        holder.waitSale.setVisibility(View.VISIBLE);
        holder.count_down_root.setVisibility(View.VISIBLE);
        holder.pbProgressRoot.setVisibility(View.GONE);
    }
    /**
     * A label shows only when both its text and its colour are non-empty. With saleOut "0", the
     * colour must also start with "#", and it tints the text and a 0.5dp border. With "1", grey is
     * used instead. Any other saleOut leaves the label untouched. mutate() keeps the stroke change
     * from reaching other views that share the drawable. The background must be a GradientDrawable
     * or the cast throws.
     */
    private void updateLabel(TextView label,String msg,String msgColor){
        if("0".equals(saleOut)){
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msgColor) && msgColor.startsWith("#")) {
                label.setVisibility(View.VISIBLE);
                label.setText(msg);
                label.setTextColor(Color.parseColor(msgColor));
                GradientDrawable background = (GradientDrawable) label.getBackground().mutate();
                background.setStroke(DisplayUtil.dip2px(mContext, 0.5f),
                        Color.parseColor(msgColor));
            } else {
                label.setVisibility(View.GONE);
            }
        }else if("1".equals(saleOut)){
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msgColor)) {
                label.setVisibility(View.VISIBLE);
                label.setText(msg);
                label.setTextColor(Color.parseColor("#cccccc"));
                GradientDrawable background = (GradientDrawable) label.getBackground().mutate();
                background.setStroke(DisplayUtil.dip2px(mContext, 0.5f),
                        Color.parseColor("#cccccc"));
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            int size = mData.size();
            // The home list shows at most five products, e.g. 8 items yield 5 rows, then the
            // wallet footer.
            return (size >= 5 ? 5 : size) + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. For example, with 5 products plus the footer,
        // position 5 is TYPE_FOOT and positions 0–4 are products.
        return position == getItemCount() - 1 ? TYPE_FOOT : 0;
    }
    /**
     * Replaces only the footer's source and then rebinds every row; the product list is left as it
     * is.
     */
    public void setData( NavInfo navInfo) {
        this.navInfo = navInfo;
        notifyDataSetChanged();
    }
    /**
     * Holds the views of one product row plus position, the data index from its latest bind, which
     * notifyData reads. The view fields are package-private so that the binding class in this
     * package can assign them.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
         public int position;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.fragment_home_productName)
         TextView name;
        @BindView(R.id.target_home_profit)
         TextView target_home_profit;
         @BindView(R.id.start_money)
         TextView startMoney;
        @BindView(R.id.deadLineDate)
         TextView deadLineDate;
        @BindView(R.id.risk_level)
         ImageView riskLevel;
        @BindView(R.id.root_1)
        LinearLayout root1;

        @BindView(R.id.pb_progressbar)
         ProgressBar pbProgressbar;
        @BindView(R.id.amount_raised_scale)
         TextView amountRaisedScale;

        @BindView(R.id.root_2)
         LinearLayout pbProgressRoot;
        @BindView(R.id.item_home_product_root)
         RelativeLayout itemHomeProductRoot;
        @BindView(R.id.canBuy)
         ImageView canBuy;

        @BindView(R.id.waitSale)
         ImageView waitSale;
        @BindView(R.id.label01)
         TextView label01;
        @BindView(R.id.label02)
         TextView label02;
        @BindView(R.id.label03)
         TextView label03;
        @BindView(R.id.label04)
         TextView label04;
        @BindView(R.id.product_tag)
         TextView product_tag;
        @BindView(R.id.target_profit_before)
         TextView target_profit_before;
        @BindView(R.id.start_money_before)
         TextView start_money_before;
        @BindView(R.id.deadLineDate_before)
         TextView deadLineDate_before;
        @BindView(R.id.saleout)
        ImageView saleout;

        @BindView(R.id.startDiv)
        ImageView startDiv;
        @BindView(R.id.count_down_root)
       LinearLayout count_down_root;
        @BindView(R.id.count_down)
         TextView count_down;
        @BindView(R.id.count_down_text)
         TextView count_down_text;
        @BindView(R.id.product_tag_root)
       RelativeLayout product_tag_root;

        private void setDataPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Views of the footer row: hkb_rdoot is the clickable container and hkbProfit receives the
     * rate text.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.huakangbao_text)
        TextView huakangbaoText;
        @BindView(R.id.hkb_profit)
        TextView hkbProfit;
        @BindView(R.id.hkb_tv)
        TextView hkbTv;
        @BindView(R.id.hkb_rdoot)
        LinearLayout hkb_rdoot;

    }
}
