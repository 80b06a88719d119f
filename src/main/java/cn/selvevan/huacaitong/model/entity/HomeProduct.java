/*
 * Holds one product entry as mostly string fields, along with a list of inner ContractInfo records
 * for its agreements. Apart from plain accessors, three methods turn the saleOut and riskLevel
 * strings into drawable resource ids. A saleOut of "0" selects the colored set, "1" selects the
 * gray risk icons, and other values get a fixed fallback. getRiskLevelImgForHome picks risk icons
 * without looking at saleOut, and getLabelBg yields 0 for any non-null label01Color. Only the
 * setters change state, and nothing here parses the numeric-looking strings.
 */
package cn.selvevan.huacaitong.model.entity;

import cn.selvevan.huacaitong.R;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的实体
 */
public class HomeProduct {

    /**
     * The countdown flag, countTime and time are stored independently; no method here links them
     * or counts anything down, and countTime reads 0 until set because it is a primitive long.
     */
    private boolean isNeedCountDown;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;
    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    private long countTime;

    public boolean isNeedCountDown() {
        return isNeedCountDown;
    }

    public void setNeedCountDown(boolean isNeedCountDown) {
        this.isNeedCountDown = isNeedCountDown;
    }

    public String getWaitSale() {
        return waitSale;
    }

    public void setWaitSale(String waitSale) {
        this.waitSale = waitSale;
    }

    private String waitSale;

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    private String cts;

    /**
     * This is a non-static inner class, so each ContractInfo holds a reference to an enclosing
     * HomeProduct and must be created through one, as in product.new ContractInfo().
     */
    public class ContractInfo implements Serializable{
        // 合同ID
        private String contractId;
        // 合同名称
        private String contractTitle;

        // 合同URL
        private String contractUrl;

        public String getContractUrl() {
            return contractUrl;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }

        public String getContractTitle() {
            return contractTitle;
        }

        public void setContractTitle(String contractTitle) {
            this.contractTitle = contractTitle;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }
    }

    private List<ContractInfo> agreements;

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this product;
     * it is null until setAgreements is called.
     */
    public List<ContractInfo> getAgreements() {
        return agreements;
    }

    public void setAgreements(List<ContractInfo> agreements) {
        this.agreements = agreements;
    }

    private String actFlag;

    public String getActFlag() {
        return actFlag;
    }
    /**
     * Chooses a tag background drawable. Only when saleOut equals "0" does id pick red (1), green
     * (2) or yellow (3); any other saleOut, null included, gives gray. For example, saleOut "0"
     * with id 2 returns home_sign_bg_green, while saleOut "1" with the same id returns
     * home_sign_bg_gray. It reads neither actFlag nor actBack.
     */
    public int getActBakcBynum(int id){
        // The comparison is written as "0".equals(saleOut), so a null saleOut goes to the gray
        // branch instead of throwing.
        if("0".equals(saleOut)){

            if (1==id){
                return R.drawable.home_sign_bg_red;
            }else if (2==id){
                return R.drawable.home_sign_bg_green;
            }else if (3==id){
                return R.drawable.home_sign_bg_yellow;
            }
        }else{
            return R.drawable.home_sign_bg_gray;
        }
        // Reached only when saleOut is "0" and id is outside 1 to 3, such as 0 or 4; those share
        // the red background with id 1.
        return R.drawable.home_sign_bg_red;
    }

    public void setActFlag(String actFlag) {
        this.actFlag = actFlag;
    }

    private int actBack;

    public int getActBack() {
        return actBack;
    }

    public void setActBack(int actBack) {
        this.actBack = actBack;
    }

    private String curPage;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    private String pageSize;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    private String userId;
    private String id;
    private String proNo;
    private String name;
    private String prodType;
    private String proTerm;
    private String proTermStr;
    private String saleType;
    /**
     * The expected values are "R1" to "R5", the only cases the risk-icon methods switch on; any
     * other string gets the R1 icon.
     */
    private String riskLevel;
    /*
    产品子分类
    */
    private String prodTopType;

    /**
     * contractId and contractTitle here are separate from the ContractInfo entries in agreements,
     * and setting one does not update the other.
     */
    private String contractId;
    private String contractTitle;
	/*
        产品起息日类型
        */
    private String divStartType;
    /**
     * proStatus and startDiv are primitive ints, so they read 0 when never set, while limitNum and
     * limitAmount are Integer and read null.
     */
    private int proStatus;
    private String issuer;
    private String issuerId;
    private String yearRate;
    private String minYearRate;
    private String maxYearRate;
    private String minAppendAccount;
    //认购起点
    private String subscriptionOrigin;

    private int startDiv;
    /**
     * The drawable methods read this as a code and branch on "0" and "1", comparing with equals so
     * that null is tolerated.
     */
    private String saleOut;
    private String creditorPhoneNum;
    // 认购类型
    private String buyType;

    // 标签字段
    private String label01;

    /**
     * Each labelNN field has a labelNNColor partner, but only label01Color is read, by getLabelBg.
     */
    private String label01Color;

    private String label02;

    private String label02Color;
    private String label03;

    private String label03Color;
    private String label04;

    private String label04Color;
    /**
     * Returns the boxed value directly, so a missing limit comes back as null, and unboxing it
     * into an int would throw NullPointerException.
     */
    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    // 限购份数
    private Integer limitNum;
    // 限购金额
    private Integer limitAmount;

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getStartSaleTime() {
        return startSaleTime;
    }

    public void setStartSaleTime(String startSaleTime) {
        this.startSaleTime = startSaleTime;
    }

    // 抢标开启时间
    private String startSaleTime;

    private String financingAccount;

    private String yraiseAccount;
    private String sraiseAccount;
    private String hotSale;
    private String TopSale;
    /**
     * 热销标签
     */
    private String hotSaleStr;

    public String getSubscriptionOrigin() {
        return subscriptionOrigin;
    }

    public void setSubscriptionOrigin(String subscriptionOrigin) {
        this.subscriptionOrigin = subscriptionOrigin;
    }

    //购买渠道
    private String buyChannel;

    // 序号
    private int sequence;
    // 产品合同ID
    private long parId;
    // 产品合同名
    private String parName;

    /**
     * usrRiskLevel and usrRiskDesc are stored apart from riskLevel; the icon methods read only
     * riskLevel.
     */
    private String usrRiskLevel;
    private String usrRiskDesc;

    private String useCard;

    public String getMinAppendAccount() {
        return minAppendAccount;
    }

    public void setMinAppendAccount(String minAppendAccount) {
        this.minAppendAccount = minAppendAccount;
    }

    public String getRiskLevel() {
        return riskLevel;
    }
    /**
     * Maps riskLevel to an icon id from a set chosen by saleOut. When saleOut is "0" or "1",
     * riskLevel must be non-null, because a switch on a null String throws NullPointerException.
     */
    public int getRiskLevelImg() {
        // A saleOut of "0" gives the home_sign_rN icons. For example, "R3" returns home_sign_r3,
        // and an unlisted level such as "R6" drops out of the switch to home_sign_r1.
        if("0".equals(saleOut)){
            switch (riskLevel) {
                case "R1":

                    return R.drawable.home_sign_r1;
                case "R2":

                    return R.drawable.home_sign_r2;
                case "R3":

                    return R.drawable.home_sign_r3;
                case "R4":

                    return R.drawable.home_sign_r4;
                case "R5":
                    return R.drawable.home_sign_r5;
            }
            return R.drawable.home_sign_r1;
        } else if ("1".equals(saleOut)) {
            switch (riskLevel) {
                case "R1":
                    return R.drawable.production_sign_r1_gray;
                case "R2":

                    return R.drawable.production_sign_r2_gray;
                case "R3":

                    return R.drawable.production_sign_r3_gray;
                case "R4":

                    return R.drawable.production_sign_r4_gray;
                case "R5":
                    return R.drawable.production_sign_r5_gray;
            }
            return R.drawable.production_sign_r1_gray;
        }else{
            return R.drawable.home_sign_r1;
        }

    }
    /**
     * Works like the "0" branch of getRiskLevelImg but ignores saleOut, so a saleOut of "1" still
     * gets the colored icons. riskLevel still has to be non-null for the switch.
     */
    public int getRiskLevelImgForHome() {

            switch (riskLevel) {
                case "R1":

                    // R1 breaks out instead of returning and reaches the shared home_sign_r1
                    // return below, the same result unlisted levels get.
                    break;
                case "R2":

                    return R.drawable.home_sign_r2;
                case "R3":

                    return R.drawable.home_sign_r3;
                case "R4":

                    return R.drawable.home_sign_r4;
                case "R5":
                    return R.drawable.home_sign_r5;
            }
            return R.drawable.home_sign_r1;

    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getUsrRiskLevel() {
        return usrRiskLevel;
    }

    public void setUsrRiskLevel(String usrRiskLevel) {
        this.usrRiskLevel = usrRiskLevel;
    }

    public String getUsrRiskDesc() {
        return usrRiskDesc;
    }

    public void setUsrRiskDesc(String usrRiskDesc) {
        this.usrRiskDesc = usrRiskDesc;
    }

    public String getUseCard() {
        return useCard;
    }

    public void setUseCard(String useCard) {
        this.useCard = useCard;
    }

    public String getSaleOut() {
        return saleOut;
    }

    public void setSaleOut(String saleOut) {
        this.saleOut = saleOut;
    }

    public int getStartDiv() {
        return startDiv;
    }

    public void setStartDiv(int startDiv) {
        this.startDiv = startDiv;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public void setBuyChannel(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCreditorPhoneNum() {
        return creditorPhoneNum;
    }

    public void setCreditorPhoneNum(String creditorPhoneNum) {
        this.creditorPhoneNum = creditorPhoneNum;
    }

    public String getDivStartType() {
        return divStartType;
    }

    public void setDivStartType(String divStartType) {
        this.divStartType = divStartType;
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

    public long getParId() {
        return parId;
    }

    public void setParId(long parId) {
        this.parId = parId;
    }

    public String getParName() {
        return parName;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProNo() {
        return proNo;
    }

    public void setProNo(String proNo) {
        this.proNo = proNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdTopType() {
        return prodTopType;
    }

    public void setProdTopType(String prodTopType) {
        this.prodTopType = prodTopType;
    }

    public String getProTerm() {
        return proTerm;
    }

    public void setProTerm(String proTerm) {
        this.proTerm = proTerm;
    }

    public String getProTermStr() {
        return proTermStr;
    }

    public void setProTermStr(String proTermStr) {
        this.proTermStr = proTermStr;
    }

    public int getProStatus() {
        return proStatus;
    }

    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getMinYearRate() {
        return minYearRate;
    }

    public void setMinYearRate(String minYearRate) {
        this.minYearRate = minYearRate;
    }

    public String getMaxYearRate() {
        return maxYearRate;
    }

    public void setMaxYearRate(String maxYearRate) {
        this.maxYearRate = maxYearRate;
    }

    public String getFinancingAccount() {
        return financingAccount;
    }

    public void setFinancingAccount(String financingAccount) {
        this.financingAccount = financingAccount;
    }

    public String getYraiseAccount() {
        return yraiseAccount;
    }

    public void setYraiseAccount(String yraiseAccount) {
        this.yraiseAccount = yraiseAccount;
    }

    public String getSraiseAccount() {
        return sraiseAccount;
    }

    public void setSraiseAccount(String sraiseAccount) {
        this.sraiseAccount = sraiseAccount;
    }

    public String getHotSale() {
        return hotSale;
    }

    public void setHotSale(String hotSale) {
        this.hotSale = hotSale;
    }

    public String getHotSaleStr() {
        return hotSaleStr;
    }

    public void setHotSaleStr(String hotSaleStr) {
        this.hotSaleStr = hotSaleStr;
    }

    public String getTopSale() {
        return TopSale;
    }

    public void setTopSale(String topSale) {
        // The field is TopSale with a capital T, so this assignment needs no this prefix; the
        // parameter topSale differs from it only in case.
        TopSale = topSale;
    }

    public String getLabel01() {
        return label01;
    }

    public void setLabel01(String label01) {
        this.label01 = label01;
    }

    public String getLabel01Color() {
        return label01Color;
    }

    public void setLabel01Color(String label01Color) {
        this.label01Color = label01Color;
    }

    public String getLabel02() {
        return label02;
    }

    public void setLabel02(String label02) {
        this.label02 = label02;
    }

    public String getLabel02Color() {
        return label02Color;
    }

    public void setLabel02Color(String label02Color) {
        this.label02Color = label02Color;
    }

    public String getLabel03() {
        return label03;
    }

    public void setLabel03(String label03) {
        this.label03 = label03;
    }

    public String getLabel03Color() {
        return label03Color;
    }

    public void setLabel03Color(String label03Color) {
        this.label03Color = label03Color;
    }

    public String getLabel04() {
        return label04;
    }

    public void setLabel04(String label04) {
        this.label04 = label04;
    }

    public String getLabel04Color() {
        return label04Color;
    }

    public void setLabel04Color(String label04Color) {
        this.label04Color = label04Color;
    }

    /**
     * label01Color is switched on even though only the default case exists, so it must be non-null
     * or the switch throws NullPointerException.
     */
    public int getLabelBg() {
        // 颜色暂不区分背景，一律返回 0
        switch (label01Color) {
            default:
                return 0;
        }
    }
}
