/*
 * Carries one product's listing data as a mutable bean and maps a risk level code onto an Android
 * ImageView badge. Almost every member is a getter or setter that stores and returns its field
 * unchanged. Rates, amounts raised, term and paging values are all kept as strings, so any
 * arithmetic or formatting happens in callers. setRiskTag is the only method with logic, and it
 * takes its level and sold-out flag from its arguments rather than from the fields, so the caller
 * decides which level to pass, such as the value of getRiskLevel().
 */
package cn.selvevan.huacaitong.model.entity;

import android.widget.ImageView;

import cn.selvevan.huacaitong.R;

import java.math.BigDecimal;

/**
 * 主打产品实体类
 */
public class MainProduct {

    /**
     * Paging values are stored as strings next to the product fields, and no logic in this class
     * reads them.
     */
    private String          curPage;
    private String          pageSize;
    private String          id;
    private String          proNo;
    private String          name;
    private String          prodType;                                 //产品类型
    private String          prodTopType;                              //主类型
    private String          subscriptionOrigin;                       //购买入口
    private String          buyChannel; // 购买渠道
    private String          riskLevel;
    private String          usrRiskLevel;
    private String          useCard;
    /**
     * Starts as "1" on every new instance rather than null, so getSaleOut returns "1" until
     * setSaleOut replaces it. setRiskTag does not read this field.
     */
    private String          saleOut = "1";
    private String          hotSaleStr;
    private String          contractId;
    private String          contractTitle;
    private String          proTerm;
    private String          issuer;
    private String          issuerId;
    private String          yearRate;
    /**
     * minYearRate and maxYearRate hold the ends of the annual yield range as text, separate from
     * the single yearRate. Nothing here keeps the three consistent.
     */
    private String          minYearRate;
    //年化收益区间
    private String          maxYearRate;
    private String          financingAccount;
    private String          yraiseAccount;
    private String          sraiseAccount;
    //销售标志：热销、畅销
    private String          hotSale;
    private String          topSale;
    private String          label01;  // 标签1
    private String          label02;  // 标签2
    private String          label03;  // 标签3
    private String          saleType;
    /**
     * Boxed Integer, so it stays null, not 0, when never set. Unboxing that null into an int in
     * calling code throws NullPointerException.
     */
    private Integer         limitNum; // 起购份数
    /**
     * BigDecimal keeps the decimal amount exact; it is null until set.
     */
    private BigDecimal      limitAmount; // 起投金额

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public BigDecimal getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(BigDecimal limitAmount) {
        this.limitAmount = limitAmount;
    }

    /**
     * The three label fields are independent slots, with no ordering or non-null rule enforced
     * here.
     */
    public String getLabel01() {
        return label01;
    }

    public void setLabel01(String label01) {
        this.label01 = label01;
    }

    public String getLabel02() {
        return label02;
    }

    public void setLabel02(String label02) {
        this.label02 = label02;
    }

    public String getLabel03() {
        return label03;
    }

    public void setLabel03(String label03) {
        this.label03 = label03;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractTitle() {
        return contractTitle;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
    }

    public String getHotSaleStr() {
        return hotSaleStr;
    }

    public void setHotSaleStr(String hotSaleStr) {
        this.hotSaleStr = hotSaleStr;
    }

    public String getSaleOut() {
        return saleOut;
    }

    public void setSaleOut(String saleOut) {
        this.saleOut = saleOut;
    }

    public String getUseCard() {
        return useCard;
    }

    public void setUseCard(String useCard) {
        this.useCard = useCard;
    }

    /**
     * usrRiskLevel is kept apart from the product's riskLevel, and this class never compares the
     * two.
     */
    public String getUsrRiskLevel() {
        return usrRiskLevel;
    }

    public void setUsrRiskLevel(String usrRiskLevel) {
        this.usrRiskLevel = usrRiskLevel;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * Picks one of ten badge drawables from the pair (riskLevel, isSaleOut): the level chooses R1
     * to R5 and the flag chooses the coloured or the _gray variant. For example ("R3", true) sets
     * sign_r3_gray and ("R3", false) sets sign_r3.
     */
    public void setRiskTag(ImageView imageView, String riskLevel, boolean isSaleOut) {
        // A null level or view returns at once without touching the view, so no
        // NullPointerException is raised here.
        if (riskLevel == null || imageView == null) {
            return;
        }
        if (!isSaleOut) {
            // Matching uses case-sensitive equals, so only the exact strings R1 to R5 set an
            // image. Any other value, such as "r1" or "R6", falls through every branch and leaves
            // the view showing whatever image it already had.
            if ("R1".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r1);
            }
            else if ("R2".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r2);
            }
            else if ("R3".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r3);
            }
            else if ("R4".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r4);
            }
            else if ("R5".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r5);
            }
        }
        else {
            // Same five codes as the branch above, mapped to the greyed drawables used when
            // isSaleOut is true.
            if ("R1".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r1_gray);
            }
            else if ("R2".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r2_gray);
            }
            else if ("R3".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r3_gray);
            }
            else if ("R4".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r4_gray);
            }
            else if ("R5".equals(riskLevel)) {
                imageView.setImageResource(R.drawable.sign_r5_gray);
            }
        }
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public void setBuyChannel(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    public String getSubscriptionOrigin() {
        return subscriptionOrigin;
    }

    public void setSubscriptionOrigin(String subscriptionOrigin) {
        this.subscriptionOrigin = subscriptionOrigin;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProNo(String proNo) {
        this.proNo = proNo;
    }

    public String getProNo() {
        return proNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdTopType(String prodTopType) {
        this.prodTopType = prodTopType;
    }

    public String getProdTopType() {
        return prodTopType;
    }

    public void setProTerm(String proTerm) {
        this.proTerm = proTerm;
    }

    public String getProTerm() {
        return proTerm;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setMinYearRate(String minYearRate) {
        this.minYearRate = minYearRate;
    }

    public String getMinYearRate() {
        return minYearRate;
    }

    public void setMaxYearRate(String maxYearRate) {
        this.maxYearRate = maxYearRate;
    }

    public String getMaxYearRate() {
        return maxYearRate;
    }

    public void setFinancingAccount(String financingAccount) {
        this.financingAccount = financingAccount;
    }

    public String getFinancingAccount() {
        return financingAccount;
    }

    /**
     * yraiseAccount, sraiseAccount and financingAccount are independent strings; setting one does
     * not update the others.
     */
    public void setYraiseAccount(String yraiseAccount) {
        this.yraiseAccount = yraiseAccount;
    }

    public String getYraiseAccount() {
        return yraiseAccount;
    }

    public void setSraiseAccount(String sraiseAccount) {
        this.sraiseAccount = sraiseAccount;
    }

    public String getSraiseAccount() {
        return sraiseAccount;
    }

    /**
     * hotSale and topSale are separate values, and hotSaleStr is a third, independent string. No
     * setter here derives one from another.
     */
    public void setHotSale(String hotSale) {
        this.hotSale = hotSale;
    }

    public String getHotSale() {
        return hotSale;
    }

    public void setTopSale(String topSale) {
        this.topSale = topSale;
    }

    public String getTopSale() {
        return topSale;
    }
}
