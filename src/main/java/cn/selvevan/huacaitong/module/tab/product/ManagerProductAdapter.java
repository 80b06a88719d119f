/*
 * Shows a list of HomeProduct entries in a RecyclerView, one row per product, and opens the
 * product detail screen when a row is tapped. onBindViewHolder formats the rate, term and
 * progress, then picks a sale state from saleOut and startDiv. Rows still for sale go to canBuy
 * and the rest to notCanBuy; each of these chooses between showRemainMoney, showSaleTime and
 * showCountDown and styles the labels through updateLabel. The saleOut and startDiv fields hold
 * the values of the product being bound, so updateLabel must run after they are set in the same
 * bind. Every bound holder is kept in viewHolderList so that notifyData can refresh countdown text
 * without a full rebind.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;
import cn.selvevan.huacaitong.utils.DisplayUtil;
import cn.selvevan.huacaitong.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表的recyclerView的adapter
 */
public class ManagerProductAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Backing list. Rows read it by position, and notifyData writes waitSale back into its items.
	 */
	private List<HomeProduct> mData;

	private Context mContext;

	/**
	 * Copied from the product in each bind and read by updateLabel, so it holds the value of the
	 * row bound last.
	 */
	private String saleOut; // 售罄情况 0:未到售罄 1:已到售罄
	private int startDiv;
	/**
	 * Holders bound so far, each added once. This class only adds to the list, so it can include
	 * holders now showing other positions.
	 */
	public List<ViewHolder> viewHolderList = new ArrayList<>();
	private static ManagerProductAdapter mAdapter;

	public ManagerProductAdapter() {

	}

	/**
	 * Per-tick refresh of countdown rows, using the position saved at bind time. The size check
	 * skips holders whose position is past the end after the list shrinks. When countTime goes
	 * negative, waitSale is set to "0" on the model itself, so the next bind takes the on-sale
	 * path. The remaining amount is shown right away unless the product is sold out or dividended.
	 */
	public void notifyData() {
		for (int i = 0; i < viewHolderList.size(); i++) {
			final ViewHolder holder = viewHolderList.get(i);
			if (holder.position < mData.size()) {
				HomeProduct product = mData.get(holder.position);
				// The tick text comes from getTime on the model; showCountDown only changes
				// visibility and sets no text.
				holder.count_down.setText(product.getTime());
				if (product.getCountTime() < 0) { //倒计时结束
					product.setWaitSale("0"); //已在售
					if ("0".equals(product.getSaleOut()) && product.getStartDiv() == 0) {
						showRemainMoney(holder, product.getSraiseAccount());
					}
				}
			}
		}
	}

	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it appear on the next
	 * bind or notifyData.
	 */
	public ManagerProductAdapter(Context context, List<HomeProduct> datas) {
		mContext = context;
		mData = datas;
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false because the RecyclerView adds the row view itself.
		View parentview = LayoutInflater.from(mContext).inflate(
				R.layout.item_fragment_product_new, parent, false);
		ViewHolder holder = new ViewHolder(parentview);
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		final ViewHolder viewHolder = (ViewHolder)holder;
		// Saved so notifyData can find this holder's product; a recycled holder gets its new
		// position here.
		viewHolder.setDataPosition(position);
		// The contains check stops a recycled holder from being listed twice.
		if (!viewHolderList.contains(viewHolder)) {
			viewHolderList.add(viewHolder);
		}
		//数据
		final HomeProduct product = mData.get(position);

		// Position and product are captured at bind time. A proNo containing hk in any letter case
		// goes to navigateToHK and any other proNo to navigateToMatch. A null proNo does nothing.
		viewHolder.root.setOnClickListener(new View.OnClickListener() {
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

		viewHolder.productName.setText(product.getName());

		//"2": 固定收益, "3": 浮动收益, "4":固定+浮动收益
		String prodTopType = product.getProdTopType();
		String yearRate = product.getYearRate();
		if ("2".equals(prodTopType)) {
			if (!TextUtils.isEmpty(yearRate)) { // 年化收益
				if (yearRate.contains("+")) { // 固定+浮动收益
					// With a plus sign, the text before the character just ahead of the plus is
					// large and the rest small. For "5.5%+2%" the plus is at 4, so "5.5" gets 20dp
					// and "%+2%" gets 15dp.
					int pos = yearRate.indexOf("+");
					SpannableString sp = new SpannableString(yearRate);
					sp.setSpan(new AbsoluteSizeSpan(20, true), 0, pos - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new AbsoluteSizeSpan(15, true), pos - 1,
							yearRate.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.target_home_profit.setText(sp);
				} else {// 固定收益
					// Only the last character is made small: for "6.8%", "6.8" gets 20dp and the
					// final "%" gets 15dp.
					SpannableString sp = new SpannableString(yearRate);
					sp.setSpan(new AbsoluteSizeSpan(20, true), 0,
							yearRate.length() - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new AbsoluteSizeSpan(15, true),
							yearRate.length() - 1, yearRate.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.target_home_profit.setText(sp);
				}
			} else {
				viewHolder.target_home_profit.setText("");
			}
		} else if ("3".equals(prodTopType) && yearRate != null && yearRate.indexOf("%") >= 0
				&& yearRate.indexOf("%") + 3 <= yearRate.length()) {// 浮动收益
			// Type 3 needs a percent sign with at least two characters after it. For "4.5%~6.5%"
			// pos is 3, so "4.5" gets 20dp, "%~" 15dp, "6.5" 20dp and the final "%" 15dp.
			int pos = yearRate.indexOf("%");
			SpannableString sp = new SpannableString(yearRate);
			sp.setSpan(new AbsoluteSizeSpan(20, true), 0, pos,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(15, true), pos, pos + 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(20, true), pos + 2,
					yearRate.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(15, true),
					yearRate.length() - 1, yearRate.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.target_home_profit.setText(sp);
		} else {//其他收益
			// Type 4, other types and type 3 values that fail the check above are shown as plain
			// text.
			viewHolder.target_home_profit.setText(yearRate);
		}

		String proTerm = product.getProTerm();
		if (!TextUtils.isEmpty(proTerm)) {

			// Removes every occurrence of the last character, so "90天" becomes "90".
			if (proTerm.contains("天")) {
				char ch = proTerm.charAt(proTerm.length() - 1);
				viewHolder.proTerm1.setText(proTerm.replace(ch + "", ""));
			} else {
				viewHolder.proTerm1.setText(product.getProTerm());
			}

		} else {
			viewHolder.proTerm1.setText("");
		}

		// Both amounts are parsed from strings, so a null or non-numeric value throws here.
		Double yraiseAccount = Double.valueOf(product.getYraiseAccount());      //当前金额
		Double financingAccount = Double.valueOf(product.getFinancingAccount()); //目标金额
		String progresstemp = String.valueOf(
				yraiseAccount / financingAccount * 100);
		// Progress is the raised share in percent, truncated rather than rounded. For example,
		// 2500 of 10000 gives "25.0", which is read as 25; 99.9 gives 99.
		int progress = Integer.parseInt(
				progresstemp.substring(0, progresstemp.indexOf(".")));

		viewHolder.pbProgressbar.setProgress(progress);

		viewHolder.channel.setText(product.getIssuer());

		// Kept in fields rather than locals because updateLabel reads them inside canBuy and
		// notCanBuy.
		saleOut = product.getSaleOut();  //saleOut==1已售完
		startDiv = product.getStartDiv();    //分红｛0:未分红，1:已分红｝
		String buyType = product.getBuyType(); //购买类型
		//saleout==1,且startDiv==1,已满标
		viewHolder.riskLevel.setImageResource(product.getRiskLevelImg());
		// The four branches cover each 0/1 pair of the two flags. Any other saleOut or startDiv
		// value leaves the row's views in whatever state the recycled holder carried.
		if ("1".equals(saleOut) && startDiv == 1) {
			viewHolder.startDiv.setVisibility(View.VISIBLE);
			viewHolder.saleout.setVisibility(View.GONE);
			viewHolder.remain_money.setText("已满标");
			notCanBuy(viewHolder, product, prodTopType, buyType);
		} else if ("0".equals(saleOut) && startDiv == 0) { //saleout==0 && startDiv==0 未售完
			viewHolder.saleout.setVisibility(View.GONE);
			viewHolder.startDiv.setVisibility(View.GONE);
			canBuy(viewHolder, prodTopType, buyType, product);

		} else if ("0".equals(saleOut) && startDiv == 1) {
			viewHolder.saleout.setVisibility(View.GONE);
			viewHolder.startDiv.setVisibility(View.VISIBLE);
			viewHolder.remain_money.setText("已满标");
			notCanBuy(viewHolder, product, prodTopType, buyType);
		} else if ("1".equals(saleOut) && startDiv == 0) {//saleout==1 且startDiv==0  已售罄
			viewHolder.saleout.setVisibility(View.VISIBLE);
			viewHolder.startDiv.setVisibility(View.GONE);
			viewHolder.remain_money.setText("已售罄");
			notCanBuy(viewHolder, product, prodTopType, buyType);
		}

	}

	/**
	 * 如果状态为不可投资
	 */
	private void notCanBuy(ViewHolder viewHolder, HomeProduct product, String prodTopType, String buyType) {
		//不能买可以隐藏 待在售 和即将开始销售
		viewHolder.waitSale.setVisibility(View.GONE);
		// Shows the amount line and the progress bar and hides the sale time and countdown. The
		// caller has already set the text of remain_money.
		viewHolder.remain_money.setVisibility(View.VISIBLE);
		viewHolder.pbProgressbar.setVisibility(View.VISIBLE);
		viewHolder.count_down_root.setVisibility(View.GONE);
		viewHolder.saleTime.setVisibility(View.GONE);
		//不能买 字体为灰色

		viewHolder.remain_money.setTextColor(Color.parseColor("#999999"));
		//购买方式图标
		if ("1".equals(buyType)) {
			// Buy types 1 and 2 get gray icons; any other value keeps the holder's previous icon.
			viewHolder.buyType.setImageResource(R.drawable.production_sign_buy_gray);
		} else if ("2".equals(buyType)) {
			viewHolder.buyType.setImageResource(R.drawable.production_sign_appointment_gray);
		} else if ("3".equals(buyType)) {
		}

		//设置是否是固定／浮动收益
		if ("2".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_fixed);
		} else if ("3".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_float);
		} else if ("4".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_fixedfloat);
		}
		Drawable progressbarDrawable = mContext.getResources()
		                                       .getDrawable(R.drawable
				                                       .shape_progressbar_mini);

		viewHolder.pbProgressbar.setProgressDrawable(progressbarDrawable);

		//label 根据售卖状态来设置
		updateLabel(viewHolder.label01, product.getLabel01(),
				product.getLabel01Color());
		// Both labels end up gray, because this path is only reached when saleOut and startDiv are
		// not both 0.
		updateLabel(viewHolder.label02, product.getLabel02(),
				product.getLabel02Color());
	}

	/**
	 * 正常投资
	 */
	private void canBuy(ViewHolder viewHolder, String prodTopType, String buyType, HomeProduct product) {
		//正常投资 字体为默认颜色
		viewHolder.productName.setTextColor(Color.parseColor("#5a2010"));
		// Sets the normal colors on every bind; notCanBuy does not touch these views, so a
		// recycled holder could otherwise keep other colors.
		viewHolder.channel.setTextColor(Color.parseColor("#666666"));
		viewHolder.target_home_profit
				.setTextColor(Color.parseColor("#ff3e3e"));
		viewHolder.proTerm1.setTextColor(Color.parseColor("#333333"));
		viewHolder.proTermTv_tian.setTextColor(Color.parseColor("#333333"));
		viewHolder.target_profit.setTextColor(Color.parseColor("#666666"));
		viewHolder.channel.setTextColor(Color.parseColor("#666666"));

		//设置产品类型  2,3,4
		if ("2".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_fixed);
		} else if ("3".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_float);
		} else if ("4".equals(prodTopType)) {
			viewHolder.fixedProduct.setImageResource(R.drawable.production_sign_fixedfloat);
		}


		if ("1".equals(buyType)) {
			viewHolder.buyType.setImageResource(R.drawable.home_sign_buy);
		} else if ("2".equals(buyType)) {
			viewHolder.buyType.setImageResource(R.drawable.home_sign_appointment);
		} else if ("3".equals(buyType)) {

		}

		//待售状态
		String waitSale = product.getWaitSale();
		// Pre-sale rows show only label01. showSaleTime runs first to fill the date text; the
		// branch below may then switch the row to the countdown or the amount, since those calls
		// only change visibility.
		if ("1".equals(waitSale)) { //处于待售状态
			updateLabel(viewHolder.label01, product.getLabel01(),
					product.getLabel01Color());
			viewHolder.label02.setVisibility(View.GONE);
			String startsaleTimeStr = product.getStartSaleTime();
			String ctsStr = product.getCts();
			if (!TextUtils.isEmpty(startsaleTimeStr) && !TextUtils.isEmpty(ctsStr)) {
				showSaleTime(viewHolder, startsaleTimeStr);

				long stsaleTime = Long.parseLong(startsaleTimeStr);
				long cts = Long.parseLong(ctsStr);

				long diffTime = stsaleTime - cts;
				// 86400000 ms is 24 hours. If the start is 3600000 ms after cts, the row shows the
				// countdown; if it is more than a day away, the sale date; if the start has
				// already passed, the remaining amount.
				if (diffTime <= 86400000L && diffTime >= 0) { //时间小于24小时显示倒计时
					showCountDown(viewHolder, product.getTime());
				} else if (diffTime > 86400000L) {//显示待售时间
					showSaleTime(viewHolder, product.getStartSaleTime());
				} else { //显示剩余金额
					showRemainMoney(viewHolder, product.getSraiseAccount());
				}
			} else {
				// Without both timestamps, the row falls back to showing the remaining amount.
				showRemainMoney(viewHolder, product.getSraiseAccount());
			}

		} else if ("0".equals(waitSale)) { //在售状态

			// An empty amount skips showRemainMoney and leaves the amount views as they were. A
			// waitSale other than 1 or 0 changes neither the labels nor the amount.
			String raiseAccount = product.getSraiseAccount();

			if (!TextUtils.isEmpty(raiseAccount)) {
				showRemainMoney(viewHolder, raiseAccount);
			}
			updateLabel(viewHolder.label01, product.getLabel01(),
					product.getLabel01Color());
			updateLabel(viewHolder.label02, product.getLabel02(),
					product.getLabel02Color());
		}
		//进度条样式
		Drawable progressbarDrawable = mContext.getResources()
		                                       .getDrawable(R.drawable
				                                       .shape_progressbar_mini);

		viewHolder.pbProgressbar.setProgressDrawable(progressbarDrawable);
	}

	/**
	 * 显示待售时间
	 * @param viewHolder
	 * @param timeStr
	 */
	private void showSaleTime(ViewHolder viewHolder, String timeStr) {

		viewHolder.waitSale.setVisibility(View.VISIBLE);
		viewHolder.count_down_root.setVisibility(View.GONE);
		viewHolder.pbProgressbar.setVisibility(View.GONE);
		viewHolder.remain_money.setVisibility(View.GONE);
		viewHolder.saleTime.setVisibility(View.VISIBLE);
		viewHolder.saleTime.setTextColor(Color.parseColor("#009245"));
		// The start time is parsed as a long timestamp; a non-numeric string throws
		// NumberFormatException.
		long lTime = Long.parseLong(timeStr);

		String timeStrDate = StringUtils.getDateFormatString(lTime,
				"yyyy年MM月dd日 HH:mm");
		viewHolder.saleTime.setText(timeStrDate + "开售");
	}

	/**
	 * 显示倒计时
	 * @param viewHolder
	 * @param time
	 */
	public void showCountDown(ViewHolder viewHolder, String time) {
		// Only visibility is set here. The countdown text is written by notifyData from the
		// product's getTime.
		viewHolder.waitSale.setVisibility(View.VISIBLE);
		viewHolder.remain_money.setVisibility(View.GONE);
		viewHolder.pbProgressbar.setVisibility(View.GONE);
		viewHolder.count_down_root.setVisibility(View.VISIBLE);
		viewHolder.saleTime.setVisibility(View.GONE);
	}

	/**
	 * 显示剩余金额
	 * @param viewHolder
	 * @param raiseAccount
	 */
	private void showRemainMoney(ViewHolder viewHolder, String raiseAccount) {
		viewHolder.waitSale.setVisibility(View.GONE);
		viewHolder.remain_money.setVisibility(View.VISIBLE);
		viewHolder.pbProgressbar.setVisibility(View.VISIBLE);
		viewHolder.count_down_root.setVisibility(View.GONE);
		viewHolder.saleTime.setVisibility(View.GONE);
		viewHolder.remain_money.setTextColor(Color.parseColor("#666666"));

		// Picks the unit by the length of the comma-free string from cutNone. Up to 4 characters
		// shows yuan; 5 to 8 divides by 10000 for 万; more than 8 divides by 100000000 for 亿.
		String cutNone = StringUtils.cutNone(raiseAccount);
		String cutStr = cutNone.replace(",", "");
		if (cutStr.length() <= 4) {
			//小于1W
			String moneyStr = StringUtils.cutTowForTwo(raiseAccount);
			if (!TextUtils.isEmpty(moneyStr)) {
				moneyStr = moneyStr.replace(",", "");
				// A trailing .00 is dropped so whole amounts read without decimals; either branch
				// uses the same text pattern.
				if (moneyStr.endsWith(".00")) {
					moneyStr = moneyStr
							.substring(0, moneyStr.length() - 3);
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "元");
				} else {
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "元");
				}
			}
		} else if (cutStr.length() > 4 && cutStr.length() <= 8) {
			//1W < value<1E
			double moneyDouble = Double.parseDouble(raiseAccount.replace(",", "")) / 10000;
			//每次都是返回两位小数
			String moneyStr = StringUtils.cutTowForTwo(moneyDouble);

			// For "50,000", 50000 / 10000 gives 5.0. If that is formatted as "5.00", the suffix is
			// cut and the row reads 剩余金额 5万.
			if (!TextUtils.isEmpty(moneyStr)) {
				moneyStr = moneyStr.replace(",", "");
				if (moneyStr.endsWith(".00")) {

					moneyStr = moneyStr
							.substring(0, moneyStr.length() - 3);
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "万");
				} else {
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "万");
				}
			}
		} else if (cutStr.length() > 8) {
			//1E < value
			double moneyDouble = Double.parseDouble(raiseAccount.replace(",", "")) / 100000000;
			//每次都是返回两位小数
			String moneyStr = StringUtils.cutTowForTwo(moneyDouble);

			// Same trimming as above. For 300000000, dividing by 100000000 gives 3.0, which can
			// read as 剩余金额 3亿.
			if (!TextUtils.isEmpty(moneyStr)) {
				moneyStr = moneyStr.replace(",", "");
				if (moneyStr.endsWith(".00")) {
					moneyStr = moneyStr
							.substring(0, moneyStr.length() - 3);
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "亿");
				} else {
					viewHolder.remain_money.setText("剩余金额 " + moneyStr + "亿");
				}
			}
		}
	}

	/**
	 * 设置label内容和背景
	 */
	private void updateLabel(TextView label, String labelStr, String
			colorStr) {
		// Uses the saleOut and startDiv of the row bound last. Only both 0 gives colored labels;
		// the other three known pairs give gray, and any other pair leaves the label untouched.
		if ("0".equals(saleOut) && startDiv == 0) { // saleOut==0, startDiv==0
			updateLabelColorNormal(label, labelStr, colorStr);
		} else if ("1".equals(saleOut) && startDiv == 1) { //saleOut==1, startDiv==1 已满标
			updateLabelColorGray(label, labelStr, colorStr);
		} else if ("0".equals(saleOut) && startDiv == 1) { // saleOut==0, startDiv==1  已分红
			updateLabelColorGray(label, labelStr, colorStr);
		} else if ("1".equals(saleOut) && startDiv == 0) { //saleOut==1, startDiv==0 已售罄
			updateLabelColorGray(label, labelStr, colorStr);
		}
	}

	/**
	 * 设置label，根据颜色色值
	 */
	private void updateLabelColorNormal(TextView label, String labelStr,
			String colorStr) {
		//labelStr或colorStr为空，或colorStr不是颜色值，就隐藏label
		if (TextUtils.isEmpty(labelStr) || TextUtils.isEmpty(colorStr)
				|| (!colorStr.startsWith("#"))) {
			// A missing text or color, or a color without a leading #, hides the label instead of
			// passing it to Color.parseColor.
			label.setVisibility(View.GONE);
		} else {
			label.setVisibility(View.VISIBLE);
			label.setText(labelStr);
			label.setTextColor(Color.parseColor(colorStr));
			// mutate gives this view its own drawable state, so changing the stroke does not
			// recolor other labels that share the background. The background must be a
			// GradientDrawable, or the cast throws.
			GradientDrawable gradientDrawable = (GradientDrawable) label
					.getBackground().mutate();
			gradientDrawable
					.setStroke(DisplayUtil.dip2px(mContext, 0.5f), Color
							.parseColor(colorStr));
		}
	}

	/**
	 * 设置label  灰色状态，不根据颜色色值
	 */
	private void updateLabelColorGray(TextView label, String labelStr,
			String colorStr) {
		//labelStr和colorStr至少一个为空就隐藏label
		if (TextUtils.isEmpty(labelStr) || TextUtils.isEmpty(colorStr)) {
			// Only presence is checked here, since the supplied color value is not used.
			label.setVisibility(View.GONE);
		} else {
			label.setVisibility(View.VISIBLE);
			label.setText(labelStr);
			label.setTextColor(Color.parseColor("#999999"));
			GradientDrawable gradientDrawable = (GradientDrawable) label
					.getBackground().mutate();
			gradientDrawable
					.setStroke(DisplayUtil.dip2px(mContext, 0.5f), Color
							.parseColor("#999999"));
		}
	}

	/**
	 * 跳转到产品详情页面（非hk产品）
	 * @param index
	 * @param product
	 */
	private void navigateToMatch(int index, HomeProduct product) {
		// The product id is stored under both productId and id, the position is stored as a
		// string, and canBuy carries the hotSale value. isMatchProduct is true on this route and
		// false in navigateToHK.
		Intent intent = new Intent(mContext, NewProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("prodTopType", product.getProdTopType());
		bundle.putBoolean("isMatchProduct", true);
		bundle.putString("fromwhere", "product");
		bundle.putString("productId", product.getId());
		bundle.putString("position", index + "");
		bundle.putString("companyId", product.getIssuerId());
		bundle.putString("waitSale", product.getWaitSale());
		bundle.putLong("countTime", product.getCountTime());
		bundle.putString("proNo", product.getProNo());
		bundle.putString("subscriptionOrigin", product.getSubscriptionOrigin());
		bundle.putString("saleType", product.getSaleType());
		bundle.putString("id", product.getId());
		bundle.putString("type", "1");
		bundle.putString("title", product.getName());
		bundle.putString("buyChannel", product.getBuyChannel());
		bundle.putString("yearRate", product.getYearRate());
		bundle.putString("riskLevel", product.getRiskLevel());
		bundle.putString("usrRiskLevel", product.getUsrRiskLevel());
		bundle.putString("useCard", product.getUseCard());
		bundle.putString("saleOut", product.getSaleOut());
		bundle.putString("canBuy", product.getHotSale());
		bundle.putString("contractId", product.getContractId());
		//标签
		bundle.putString("label01", product.getLabel01());
		bundle.putString("label02", product.getLabel02());
		bundle.putString("label03", product.getLabel03());
		bundle.putString("label04", product.getLabel04());

		bundle.putString("contractTitle", product.getContractTitle());

		// Optional limits are added only when non-null, so the reading screen sees no key when a
		// limit is absent.
		if (product.getLimitNum() != null) {
			bundle.putInt("limitNum", product.getLimitNum());
		}
		if (product.getLimitAmount() != null) {
			bundle.putString("limitAmount", product.getLimitAmount() + "");
		}
		List agreements = product.getAgreements();
		// Each agreement is stored under contract0, contract1 and so on, with agreementsSize
		// giving the count. A null or empty list adds neither. Each item is cast to Serializable,
		// so an item of any other type throws.
		if (agreements != null && agreements.size() > 0) {
			bundle.putInt("agreementsSize", agreements.size());
			for (int i = 0; i < agreements.size(); i++) {
				bundle.putSerializable("contract" + i, (Serializable) agreements.get(i));
			}
		}
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到hk产品详情页面
	 * @param index
	 * @param product
	 */
	private void navigateToHK(int index, HomeProduct product) {
		// Carries the same extras as navigateToMatch, except that isMatchProduct is false and an
		// extra key string is added.
		Intent intent = new Intent(mContext, NewProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("prodTopType", product.getProdTopType());
		bundle.putBoolean("isMatchProduct", false);
		bundle.putString("fromwhere", "product");
		bundle.putString("id", product.getId());
		bundle.putString("position", index + "");
		bundle.putString("waitSale", product.getWaitSale());
		bundle.putLong("countTime", product.getCountTime());
		bundle.putString("productId", product.getId());
		bundle.putString("type", "1");
		bundle.putString("title", product.getName());
		bundle.putString("subscriptionOrigin", product.getSubscriptionOrigin());
		bundle.putString("buyChannel", product.getBuyChannel());
		bundle.putString("yearRate", product.getYearRate());
		bundle.putString("riskLevel", product.getRiskLevel());
		bundle.putString("usrRiskLevel", product.getUsrRiskLevel());
		bundle.putString("useCard", product.getUseCard());
		bundle.putString("key", "20161020");
		bundle.putString("saleOut", product.getSaleOut());
		bundle.putString("canBuy", product.getHotSale());
		bundle.putString("contractId", product.getContractId());
		bundle.putString("contractTitle", product.getContractTitle());
		bundle.putString("saleType", product.getSaleType());
		//标签
		bundle.putString("label01", product.getLabel01());
		bundle.putString("label02", product.getLabel02());
		bundle.putString("label03", product.getLabel03());
		bundle.putString("label04", product.getLabel04());

		if (product.getLimitNum() != null) {
			bundle.putInt("limitNum", product.getLimitNum());
		}
		if (product.getLimitAmount() != null) {
			bundle.putString("limitAmount", product.getLimitAmount() + "");
		}

		List agreements = product.getAgreements();
		if (agreements != null && agreements.size() > 0) {
			bundle.putInt("agreementsSize", agreements.size());
			for (int i = 0; i < agreements.size(); i++) {
				bundle.putSerializable("contract" + i, (Serializable) agreements.get(i));
			}
		}
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}


	@Override
	public int getItemCount() {
		// A null list yields an adapter with no rows.
		return mData == null ? 0 : mData.size();
	}

	public void setDatas(Context context, List<HomeProduct> list) {
	}

	/**
	 * recyclerView的ViewHolder,主要是通过butterKnife控件viewId
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.productName)
		TextView productName; // 标的名字

		@BindView(R.id.channel)
		TextView channel;     // 发行渠道

		@BindView(R.id.risk_level)
		ImageView riskLevel;  // 风险等级

		@BindView(R.id.buyType)
		ImageView buyType;//购买方式

		@BindView(R.id.label_01)
		TextView label01;

		@BindView(R.id.label_02)
		TextView label02;

		@BindView(R.id.label_03)
		TextView label03;

		@BindView(R.id.label_04)
		TextView label04;

		@BindView(R.id.target_home_profit)
		TextView target_home_profit; // 目标期望收益率

		@BindView(R.id.proTerm)
		TextView proTerm1; // 期限

		@BindView(R.id.proTerm_tv)
		TextView proTermTv_tian; // 天

		@BindView(R.id.pb_progressbar)
		ProgressBar pbProgressbar; //投资进度

		@BindView(R.id.fixed_product)
		ImageView fixedProduct; // 固定收益标 浮动收益标

		@BindView(R.id.saleout)
		ImageView saleout;  // 售罄

		@BindView(R.id.startDiv)
		ImageView startDiv; // 分红

		@BindView(R.id.item_product_fragment_root)
		RelativeLayout root;

		@BindView(R.id.remain_money)
		TextView remain_money;

		@BindView(R.id.waitSale)
		ImageView waitSale; //待售

		@BindView(R.id.target_profit)
		TextView target_profit;

		@BindView(R.id.count_down_desc)
		TextView count_down_desc;

		@BindView(R.id.count_down)
		TextView count_down;

		@BindView(R.id.count_down_root)
		LinearLayout count_down_root;

		@BindView(R.id.saleTime)
		TextView saleTime;
		/**
		 * Adapter position recorded at bind time for notifyData. It is only updated by a rebind.
		 */
		private int position;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields from itemView, so every listed id must exist in the row
			// layout.
			ButterKnife.bind(this, itemView);
		}

		private void setDataPosition(int position) {
			this.position = position;
		}
	}
}
