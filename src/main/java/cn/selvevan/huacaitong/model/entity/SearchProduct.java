/*
 * Holds one searched product as a mutable set of properties. Each property is read and written
 * only through its own getter and setter, with no check, conversion or logic between them. The
 * class keeps two parallel vocabularies, camelCase fields such as raiseBeginDate and snake_case
 * fields such as raise_begin_date, and no method copies a value from one to the other, so a caller
 * filling one set leaves each twin at its default. Several twins also differ in type (long against
 * String, int against String), so moving a value between them needs a conversion by the caller.
 * Since only the implicit no-argument constructor exists, a new instance starts with null in every
 * String and Integer field and 0 in every int and long field.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 搜索的产品
 *
 */

public class SearchProduct {
    /**
     * Returns null until setId is called, because no other method in the class assigns id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getClaimRecommend() {
        return claimRecommend;
    }

    public void setClaimRecommend(String claimRecommend) {
        this.claimRecommend = claimRecommend;
    }

    public String getClaimRecommendInfo() {
        return claimRecommendInfo;
    }

    public void setClaimRecommendInfo(String claimRecommendInfo) {
        this.claimRecommendInfo = claimRecommendInfo;
    }

    public String getClearDate() {
        return clearDate;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreditAssignment() {
        return creditAssignment;
    }

    public void setCreditAssignment(String creditAssignment) {
        this.creditAssignment = creditAssignment;
    }

    public String getCreditAssignmentInfo() {
        return creditAssignmentInfo;
    }

    public void setCreditAssignmentInfo(String creditAssignmentInfo) {
        this.creditAssignmentInfo = creditAssignmentInfo;
    }

    /**
     * Currency is kept as a bare int code with no range check; an instance never given a value
     * reports 0, which a caller cannot tell apart from an explicit 0.
     */
    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    /**
     * The int discount and the String discountRate are separate fields; setting one never changes
     * the other.
     */
    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscountDate() {
        return discountDate;
    }

    public void setDiscountDate(String discountDate) {
        this.discountDate = discountDate;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    /**
     * financingAccount is an int, while its twin financing_account is a String; for example, after
     * setFinancingAccount(5000), getFinancing_account() still returns null unless it was set on
     * its own.
     */
    public int getFinancingAccount() {
        return financingAccount;
    }

    public void setFinancingAccount(int financingAccount) {
        this.financingAccount = financingAccount;
    }

    /**
     * sraiseAccount is an int and its twin sraise_account is a String; each setter writes only its
     * own field.
     */
    public int getSraiseAccount() {
        return sraiseAccount;
    }

    public void setSraiseAccount(int sraiseAccount) {
        this.sraiseAccount = sraiseAccount;
    }

    /**
     * yraiseAccount is an int and its twin yraise_account is a String, so a value set here is not
     * visible through getYraise_account.
     */
    public int getYraiseAccount() {
        return yraiseAccount;
    }

    public void setYraiseAccount(int yraiseAccount) {
        this.yraiseAccount = yraiseAccount;
    }

    public String getFundUse() {
        return fundUse;
    }

    public void setFundUse(String fundUse) {
        this.fundUse = fundUse;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncomeDisType() {
        return incomeDisType;
    }

    public void setIncomeDisType(String incomeDisType) {
        this.incomeDisType = incomeDisType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getInvestmentDirect() {
        return investmentDirect;
    }

    public void setInvestmentDirect(String investmentDirect) {
        this.investmentDirect = investmentDirect;
    }

    /**
     * Under JavaBeans introspection this getter exposes a property named isOversea of type int;
     * the twin is_oversea is a String and is filled independently.
     */
    public int getIsOversea() {
        return isOversea;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public String getMaxYearRate() {
        return maxYearRate;
    }

    public void setMaxYearRate(String maxYearRate) {
        this.maxYearRate = maxYearRate;
    }

    /**
     * minAppendAccount is an int defaulting to 0, while min_append_account is a String defaulting
     * to null, so the two report different things for the same untouched instance.
     */
    public int getMinAppendAccount() {
        return minAppendAccount;
    }

    public void setMinAppendAccount(int minAppendAccount) {
        this.minAppendAccount = minAppendAccount;
    }

    public String getMinYearRate() {
        return minYearRate;
    }

    public void setMinYearRate(String minYearRate) {
        this.minYearRate = minYearRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNiggerHead() {
        return niggerHead;
    }

    public void setNiggerHead(String niggerHead) {
        this.niggerHead = niggerHead;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getOpenRaiseAccount() {
        return openRaiseAccount;
    }

    public void setOpenRaiseAccount(String openRaiseAccount) {
        this.openRaiseAccount = openRaiseAccount;
    }

    public String getPaymentSource() {
        return paymentSource;
    }

    public void setPaymentSource(String paymentSource) {
        this.paymentSource = paymentSource;
    }

    public String getProNo() {
        return proNo;
    }

    public void setProNo(String proNo) {
        this.proNo = proNo;
    }

    public String getProStatus() {
        return proStatus;
    }

    public void setProStatus(String proStatus) {
        this.proStatus = proStatus;
    }

    public String getProTerm() {
        return proTerm;
    }

    public void setProTerm(String proTerm) {
        this.proTerm = proTerm;
    }

    /**
     * prodType is an int, prod_type is a String and prodTopType is a third, separate String;
     * nothing here keeps them in step.
     */
    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getReleasesDate() {
        return releasesDate;
    }

    public void setReleasesDate(String releasesDate) {
        this.releasesDate = releasesDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskctrl() {
        return riskctrl;
    }

    public void setRiskctrl(String riskctrl) {
        this.riskctrl = riskctrl;
    }

    public String getSubscriptionOrigin() {
        return subscriptionOrigin;
    }

    public void setSubscriptionOrigin(String subscriptionOrigin) {
        this.subscriptionOrigin = subscriptionOrigin;
    }

    public String getCustodian() {
        return custodian;
    }

    public void setCustodian(String custodian) {
        this.custodian = custodian;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getProCost() {
        return proCost;
    }

    public void setProCost(String proCost) {
        this.proCost = proCost;
    }

    public String getRaiseDate() {
        return raiseDate;
    }

    public void setRaiseDate(String raiseDate) {
        this.raiseDate = raiseDate;
    }

    public String getProdTopType() {
        return prodTopType;
    }

    public void setProdTopType(String prodTopType) {
        this.prodTopType = prodTopType;
    }

    public String getHotSale() {
        return hotSale;
    }

    public void setHotSale(String hotSale) {
        this.hotSale = hotSale;
    }

    public String getBaseCommissionBack() {
        return baseCommissionBack;
    }

    public void setBaseCommissionBack(String baseCommissionBack) {
        this.baseCommissionBack = baseCommissionBack;
    }

    public String getBaseCommissionFront() {
        return baseCommissionFront;
    }

    public void setBaseCommissionFront(String baseCommissionFront) {
        this.baseCommissionFront = baseCommissionFront;
    }

    /**
     * raiseBeginDate is a long that defaults to 0, whereas raise_begin_date is a String and
     * raiseDate is yet another String; no method converts between these three.
     */
    public long getRaiseBeginDate() {
        return raiseBeginDate;
    }

    public void setRaiseBeginDate(long raiseBeginDate) {
        this.raiseBeginDate = raiseBeginDate;
    }

    /**
     * raiseEndDate is a long defaulting to 0, with raise_end_date as an independent String twin.
     */
    public long getRaiseEndDate() {
        return raiseEndDate;
    }

    public void setRaiseEndDate(long raiseEndDate) {
        this.raiseEndDate = raiseEndDate;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    public String getDiscountBeginDate() {
        return discountBeginDate;
    }

    public void setDiscountBeginDate(String discountBeginDate) {
        this.discountBeginDate = discountBeginDate;
    }

    public String getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(String discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public String getOpenRaiseBankName() {
        return openRaiseBankName;
    }

    public void setOpenRaiseBankName(String openRaiseBankName) {
        this.openRaiseBankName = openRaiseBankName;
    }

    public String getOpenRaisePersonName() {
        return openRaisePersonName;
    }

    public void setOpenRaisePersonName(String openRaisePersonName) {
        this.openRaisePersonName = openRaisePersonName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * salePonit, salePoint and sale_point are three distinct fields; writing through one setter
     * leaves the other two unchanged.
     */
    public String getSalePonit() {
        return salePonit;
    }

    public void setSalePonit(String salePonit) {
        this.salePonit = salePonit;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    /**
     * Reads only salePoint; a value stored through setSalePonit or setSale_point does not appear
     * here.
     */
    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    /**
     * bespeakAccount is an int, while bespeak_account is a String; a caller must convert when
     * copying between them.
     */
    public int getBespeakAccount() {
        return bespeakAccount;
    }

    public void setBespeakAccount(int bespeakAccount) {
        this.bespeakAccount = bespeakAccount;
    }

    /**
     * Backed by the capitalised field TopSale, yet JavaBeans introspection still names this
     * property topSale. It is separate from top_sale and topSaleStr.
     */
    public String getTopSale() {
        return TopSale;
    }

    /**
     * The assignment works without this. only because the parameter topSale differs in case from
     * the field TopSale; renaming the parameter to TopSale would make the line assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setTopSale(String topSale) {
        TopSale = topSale;
    }

    /**
     * sequence is a plain int defaulting to 0, so an instance that was never ordered reports the
     * same value as one explicitly given 0.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public void setBuyChannel(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    public String getSignFlow() {
        return signFlow;
    }

    public void setSignFlow(String signFlow) {
        this.signFlow = signFlow;
    }

    public String getUseCard() {
        return useCard;
    }

    public void setUseCard(String useCard) {
        this.useCard = useCard;
    }

    public String getProDividendDate() {
        return proDividendDate;
    }

    public void setProDividendDate(String proDividendDate) {
        this.proDividendDate = proDividendDate;
    }

    /**
     * Kept as a String with no parsing, so a caller that needs a number must convert it and handle
     * null or non-numeric text.
     */
    public String getProTermStr() {
        return proTermStr;
    }

    public void setProTermStr(String proTermStr) {
        this.proTermStr = proTermStr;
    }

    /**
     * saleOut is a String, while saleOutTime further down is a separate field; setting one does
     * not fill the other.
     */
    public String getSaleOut() {
        return saleOut;
    }

    public void setSaleOut(String saleOut) {
        this.saleOut = saleOut;
    }

    /**
     * autStartDiv is an int, while its twin aut_start_div is a String; an unset autStartDiv reads
     * as 0.
     */
    public int getAutStartDiv() {
        return autStartDiv;
    }

    public void setAutStartDiv(int autStartDiv) {
        this.autStartDiv = autStartDiv;
    }

    public String getProDividStartDate() {
        return proDividStartDate;
    }

    public void setProDividStartDate(String proDividStartDate) {
        this.proDividStartDate = proDividStartDate;
    }

    /**
     * startDiv and proDividStartDate are independent fields; setting a start date does not change
     * startDiv, and setting startDiv does not require a date.
     */
    public int getStartDiv() {
        return startDiv;
    }

    public void setStartDiv(int startDiv) {
        this.startDiv = startDiv;
    }

    /**
     * First field block; declaring fields after the accessors that use them is legal Java and does
     * not change behaviour.
     */
    private String id;
    private String balanceDate;
    private String claimRecommend;
    private String claimRecommendInfo;
    private String clearDate;
    private String commission;
    private String companyId;
    private String createDate;
    private String creditAssignment;
    private String creditAssignmentInfo;
    /**
     * int fields in this block default to 0 rather than null, so absence of a value cannot be
     * detected from the getter.
     */
    private int currency;
    private int discount;
    private String discountDate;
    private String discountRate;
    private String endDate;
    private String establishDate;
    private int financingAccount;
    private int sraiseAccount;
    private int yraiseAccount;
    private String fundUse;
    private String income;
    private String incomeDisType;
    private String introduce;
    private String investmentDirect;
    private int isOversea;
    private String maxYearRate;
    private int minAppendAccount;
    private String minYearRate;
    private String name;
    private String niggerHead;
    private String onlineDate;

    private String openRaiseAccount;
    private String paymentSource;
    private String proNo;
    private String proStatus;
    private String proTerm;
    private int prodType;
    private String publishType;
    private String releasesDate;
    private String remark;
    private String riskLevel;
    private String riskctrl;
    private String subscriptionOrigin;
    private String custodian;
    private String issuer;
    private String proCost;
    private String raiseDate;
    private String prodTopType;
    private String hotSale;
    private String baseCommissionBack;
    private String baseCommissionFront;
    /**
     * Stored as a long with default 0; nothing in this class formats it or compares it with
     * raiseEndDate.
     */
    private long raiseBeginDate;
    private long raiseEndDate;
    private String trustee;
    private String discountBeginDate;
    private String discountEndDate;
    private String openRaiseBankName;
    private String openRaisePersonName;
    private String status;
    /**
     * Kept beside salePoint as a separate field, so two spellings of the property can carry
     * different values at once.
     */
    private String salePonit;
    private  String issuerId;
    private String salePoint;
    private  int bespeakAccount;
    /**
     * The only field here whose name starts with a capital letter; its accessors are getTopSale
     * and setTopSale.
     */
    private  String TopSale;
    private  int sequence;
    private  String buyChannel;
    private  String signFlow;
    private  String useCard;
    private  String proDividendDate;
    /**
     * Kept as String like proTerm, and nothing derives it from proTerm or any date field.
     */
    private  String proTermStr;  //项目期限剩余天数

    private String saleOut;  //是否卖断

    /**
     * int flag with no range check; any int is accepted by setAutStartDiv.
     */
    private int autStartDiv;    //是否自动启动分红
    private String proDividStartDate;   //开始计息日
    private int startDiv;       //是否有开始计息日

    /**
     * contractId and contract_id are independent; a caller reading one must know which one was
     * filled.
     */
    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    /**
     * creditorPhoneNum has a snake_case twin creditor_phone_num, and each setter writes only its
     * own field.
     */
    public String getCreditorPhoneNum() {
        return creditorPhoneNum;
    }

    public void setCreditorPhoneNum(String creditorPhoneNum) {
        this.creditorPhoneNum = creditorPhoneNum;
    }

    /**
     * divStartType pairs with div_start_type, and both are Strings that are never synchronised.
     */
    public String getDivStartType() {
        return divStartType;
    }

    public void setDivStartType(String divStartType) {
        this.divStartType = divStartType;
    }

    /**
     * parId is a String with twin par_id; nothing here ties it to the int isParent.
     */
    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    /**
     * label01, label02 and label03 have no snake_case twins, so this getter is the only way to
     * read the value.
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

    public String getPayBackStatus() {
        return payBackStatus;
    }

    public void setPayBackStatus(String payBackStatus) {
        this.payBackStatus = payBackStatus;
    }

    /**
     * addRateProduct01 and add_rate_product01 are independent Strings; the same holds for the 02
     * pair below.
     */
    public String getAddRateProduct01() {
        return addRateProduct01;
    }

    public void setAddRateProduct01(String addRateProduct01) {
        this.addRateProduct01 = addRateProduct01;
    }

    public String getAddRateProduct02() {
        return addRateProduct02;
    }

    public void setAddRateProduct02(String addRateProduct02) {
        this.addRateProduct02 = addRateProduct02;
    }

    /**
     * saleType and sale_type are separate Strings with no link between them.
     */
    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getEndSaleTime() {
        return endSaleTime;
    }

    public void setEndSaleTime(String endSaleTime) {
        this.endSaleTime = endSaleTime;
    }

    /**
     * isParent is an int defaulting to 0 and is not derived from parId being null or set.
     */
    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    /**
     * starSaleTime and startSaleTime are two distinct fields; getStarSaleTime never returns what
     * setStartSaleTime stored.
     */
    public String getStarSaleTime() {
        return starSaleTime;
    }

    public void setStarSaleTime(String starSaleTime) {
        this.starSaleTime = starSaleTime;
    }

    /**
     * isPayedFee and is_payed_fee are both int, yet they are separate storage; setting one leaves
     * the other at 0.
     */
    public int getIsPayedFee() {
        return isPayedFee;
    }

    public void setIsPayedFee(int isPayedFee) {
        this.isPayedFee = isPayedFee;
    }

    /**
     * JavaBeans introspection names this property top_sale, distinct from the topSale property
     * backed by TopSale.
     */
    public String getTop_sale() {
        return top_sale;
    }

    public void setTop_sale(String top_sale) {
        this.top_sale = top_sale;
    }

    public String getAdd_rate_product01() {
        return add_rate_product01;
    }

    public void setAdd_rate_product01(String add_rate_product01) {
        this.add_rate_product01 = add_rate_product01;
    }

    public String getAdd_rate_product02() {
        return add_rate_product02;
    }

    public void setAdd_rate_product02(String add_rate_product02) {
        this.add_rate_product02 = add_rate_product02;
    }

    /**
     * String form of the dividend auto-start flag; its int twin autStartDiv is not updated by this
     * setter.
     */
    public String getAut_start_div() {
        return aut_start_div;
    }

    public void setAut_start_div(String aut_start_div) {
        this.aut_start_div = aut_start_div;
    }

    /**
     * balance_date is the snake_case twin of balanceDate; both are Strings and are filled
     * independently.
     */
    public String getBalance_date() {
        return balance_date;
    }

    public void setBalance_date(String balance_date) {
        this.balance_date = balance_date;
    }

    /**
     * base_commission_back and baseCommissionBack are separate Strings, as are the front
     * commission pair.
     */
    public String getBase_commission_back() {
        return base_commission_back;
    }

    public void setBase_commission_back(String base_commission_back) {
        this.base_commission_back = base_commission_back;
    }

    public String getBase_commission_front() {
        return base_commission_front;
    }

    public void setBase_commission_front(String base_commission_front) {
        this.base_commission_front = base_commission_front;
    }

    /**
     * String twin of the int bespeakAccount; a caller must parse it to compare with the int field.
     */
    public String getBespeak_account() {
        return bespeak_account;
    }

    public void setBespeak_account(String bespeak_account) {
        this.bespeak_account = bespeak_account;
    }

    public String getBuy_channel() {
        return buy_channel;
    }

    public void setBuy_channel(String buy_channel) {
        this.buy_channel = buy_channel;
    }

    public String getClaim_recommend() {
        return claim_recommend;
    }

    public void setClaim_recommend(String claim_recommend) {
        this.claim_recommend = claim_recommend;
    }

    public String getClaim_recommend_info() {
        return claim_recommend_info;
    }

    public void setClaim_recommend_info(String claim_recommend_info) {
        this.claim_recommend_info = claim_recommend_info;
    }

    /**
     * clear_date twins clearDate, and neither setter touches the other field.
     */
    public String getClear_date() {
        return clear_date;
    }

    public void setClear_date(String clear_date) {
        this.clear_date = clear_date;
    }

    /**
     * contract_id twins contractId; whichever one the caller fills is the only one that carries
     * the value.
     */
    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCredit_assignment() {
        return credit_assignment;
    }

    public void setCredit_assignment(String credit_assignment) {
        this.credit_assignment = credit_assignment;
    }

    public String getCredit_assignment_info() {
        return credit_assignment_info;
    }

    public void setCredit_assignment_info(String credit_assignment_info) {
        this.credit_assignment_info = credit_assignment_info;
    }

    public String getCreditor_phone_num() {
        return creditor_phone_num;
    }

    public void setCreditor_phone_num(String creditor_phone_num) {
        this.creditor_phone_num = creditor_phone_num;
    }

    /**
     * The three discount date twins (begin, plain, end) are Strings and are never checked against
     * one another here.
     */
    public String getDiscount_begin_date() {
        return discount_begin_date;
    }

    public void setDiscount_begin_date(String discount_begin_date) {
        this.discount_begin_date = discount_begin_date;
    }

    public String getDiscount_date() {
        return discount_date;
    }

    public void setDiscount_date(String discount_date) {
        this.discount_date = discount_date;
    }

    public String getDiscount_end_date() {
        return discount_end_date;
    }

    public void setDiscount_end_date(String discount_end_date) {
        this.discount_end_date = discount_end_date;
    }

    /**
     * discount_rate is a String twin of discountRate, unrelated to the int discount.
     */
    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getDiv_start_type() {
        return div_start_type;
    }

    public void setDiv_start_type(String div_start_type) {
        this.div_start_type = div_start_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEstablish_date() {
        return establish_date;
    }

    public void setEstablish_date(String establish_date) {
        this.establish_date = establish_date;
    }

    /**
     * String twin of the int financingAccount; setting either does not parse or format into the
     * other.
     */
    public String getFinancing_account() {
        return financing_account;
    }

    public void setFinancing_account(String financing_account) {
        this.financing_account = financing_account;
    }

    public String getFund_use() {
        return fund_use;
    }

    public void setFund_use(String fund_use) {
        this.fund_use = fund_use;
    }

    public String getHot_sale() {
        return hot_sale;
    }

    public void setHot_sale(String hot_sale) {
        this.hot_sale = hot_sale;
    }

    public String getIncome_dis_type() {
        return income_dis_type;
    }

    public void setIncome_dis_type(String income_dis_type) {
        this.income_dis_type = income_dis_type;
    }

    public String getInvestment_direct() {
        return investment_direct;
    }

    public void setInvestment_direct(String investment_direct) {
        this.investment_direct = investment_direct;
    }

    /**
     * String twin of the int isOversea; the two can hold contradicting values at the same time.
     */
    public String getIs_oversea() {
        return is_oversea;
    }

    public void setIs_oversea(String is_oversea) {
        this.is_oversea = is_oversea;
    }

    /**
     * The only snake_case field typed int, so it defaults to 0 rather than null like its
     * neighbours.
     */
    public int getIs_payed_fee() {
        return is_payed_fee;
    }

    public void setIs_payed_fee(int is_payed_fee) {
        this.is_payed_fee = is_payed_fee;
    }

    /**
     * issuer_id twins issuerId; both are Strings and are independent of issuer.
     */
    public String getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }

    public String getMax_year_rate() {
        return max_year_rate;
    }

    public void setMax_year_rate(String max_year_rate) {
        this.max_year_rate = max_year_rate;
    }

    /**
     * String twin of the int minAppendAccount, null until set.
     */
    public String getMin_append_account() {
        return min_append_account;
    }

    public void setMin_append_account(String min_append_account) {
        this.min_append_account = min_append_account;
    }

    public String getMin_year_rate() {
        return min_year_rate;
    }

    public void setMin_year_rate(String min_year_rate) {
        this.min_year_rate = min_year_rate;
    }

    public String getNigger_head() {
        return nigger_head;
    }

    public void setNigger_head(String nigger_head) {
        this.nigger_head = nigger_head;
    }

    public String getOnline_date() {
        return online_date;
    }

    public void setOnline_date(String online_date) {
        this.online_date = online_date;
    }

    public String getOpen_raise_account() {
        return open_raise_account;
    }

    public void setOpen_raise_account(String open_raise_account) {
        this.open_raise_account = open_raise_account;
    }

    public String getOpen_raise_bank_name() {
        return open_raise_bank_name;
    }

    public void setOpen_raise_bank_name(String open_raise_bank_name) {
        this.open_raise_bank_name = open_raise_bank_name;
    }

    public String getOpen_raise_person_name() {
        return open_raise_person_name;
    }

    public void setOpen_raise_person_name(String open_raise_person_name) {
        this.open_raise_person_name = open_raise_person_name;
    }

    /**
     * par_id twins parId; neither drives isParent.
     */
    public String getPar_id() {
        return par_id;
    }

    public void setPar_id(String par_id) {
        this.par_id = par_id;
    }

    public String getPay_back_status() {
        return pay_back_status;
    }

    public void setPay_back_status(String pay_back_status) {
        this.pay_back_status = pay_back_status;
    }

    public String getPayment_source() {
        return payment_source;
    }

    public void setPayment_source(String payment_source) {
        this.payment_source = payment_source;
    }

    public String getPro_cost() {
        return pro_cost;
    }

    public void setPro_cost(String pro_cost) {
        this.pro_cost = pro_cost;
    }

    /**
     * pro_divid_start_date twins proDividStartDate, and pro_dividend_date below twins
     * proDividendDate, each written only by its own setter.
     */
    public String getPro_divid_start_date() {
        return pro_divid_start_date;
    }

    public void setPro_divid_start_date(String pro_divid_start_date) {
        this.pro_divid_start_date = pro_divid_start_date;
    }

    public String getPro_dividend_date() {
        return pro_dividend_date;
    }

    public void setPro_dividend_date(String pro_dividend_date) {
        this.pro_dividend_date = pro_dividend_date;
    }

    public String getPro_no() {
        return pro_no;
    }

    public void setPro_no(String pro_no) {
        this.pro_no = pro_no;
    }

    public String getPro_status() {
        return pro_status;
    }

    public void setPro_status(String pro_status) {
        this.pro_status = pro_status;
    }

    /**
     * pro_term and pro_term_str are separate Strings, mirroring proTerm and proTermStr without
     * being linked to them.
     */
    public String getPro_term() {
        return pro_term;
    }

    public void setPro_term(String pro_term) {
        this.pro_term = pro_term;
    }

    public String getPro_term_str() {
        return pro_term_str;
    }

    public void setPro_term_str(String pro_term_str) {
        this.pro_term_str = pro_term_str;
    }

    public String getProd_top_type() {
        return prod_top_type;
    }

    public void setProd_top_type(String prod_top_type) {
        this.prod_top_type = prod_top_type;
    }

    /**
     * String twin of the int prodType; for example, a stored "2" here leaves getProdType() at 0.
     */
    public String getProd_type() {
        return prod_type;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    public String getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

    /**
     * String twin of the long raiseBeginDate; no conversion happens when either side is set.
     */
    public String getRaise_begin_date() {
        return raise_begin_date;
    }

    public void setRaise_begin_date(String raise_begin_date) {
        this.raise_begin_date = raise_begin_date;
    }

    public String getRaise_end_date() {
        return raise_end_date;
    }

    public void setRaise_end_date(String raise_end_date) {
        this.raise_end_date = raise_end_date;
    }

    public String getReleases_date() {
        return releases_date;
    }

    public void setReleases_date(String releases_date) {
        this.releases_date = releases_date;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    /**
     * sale_out twins saleOut; neither is tied to saleOutTime.
     */
    public String getSale_out() {
        return sale_out;
    }

    public void setSale_out(String sale_out) {
        this.sale_out = sale_out;
    }

    /**
     * Third spelling of the sale point property, alongside salePonit and salePoint.
     */
    public String getSale_point() {
        return sale_point;
    }

    public void setSale_point(String sale_point) {
        this.sale_point = sale_point;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSign_flow() {
        return sign_flow;
    }

    public void setSign_flow(String sign_flow) {
        this.sign_flow = sign_flow;
    }

    /**
     * String twin of the int sraiseAccount, null until its own setter runs.
     */
    public String getSraise_account() {
        return sraise_account;
    }

    public void setSraise_account(String sraise_account) {
        this.sraise_account = sraise_account;
    }

    /**
     * String twin of the int startDiv; the int side defaults to 0 while this side defaults to
     * null.
     */
    public String getStart_div() {
        return start_div;
    }

    public void setStart_div(String start_div) {
        this.start_div = start_div;
    }

    public String getSubscription_origin() {
        return subscription_origin;
    }

    public void setSubscription_origin(String subscription_origin) {
        this.subscription_origin = subscription_origin;
    }

    public String getUse_card() {
        return use_card;
    }

    public void setUse_card(String use_card) {
        this.use_card = use_card;
    }

    /**
     * String twin of the int yraiseAccount.
     */
    public String getYraise_account() {
        return yraise_account;
    }

    public void setYraise_account(String yraise_account) {
        this.yraise_account = yraise_account;
    }

    /**
     * Second field block; these fields are reached only through the accessors declared above and
     * below them.
     */
    private String contractId;
    private String creditorPhoneNum;
    private String divStartType;
    private String parId;
    private String label01;
    private String label02;
    private String label03;
    private String payBackStatus;
    private String addRateProduct01;
    private String addRateProduct02;
    private String saleType;
    private String endSaleTime;
    /**
     * Defaults to 0; nothing derives it from parId.
     */
    private int isParent;
    private String starSaleTime;
    private int isPayedFee;
    /**
     * Lowercase snake_case field, separate from TopSale and topSaleStr.
     */
    private String top_sale;
    private String add_rate_product01;
    private String add_rate_product02;
    private String aut_start_div;
    private String balance_date;
    private String base_commission_back;
    private String base_commission_front;
    private String bespeak_account;
    private String buy_channel;
    private String claim_recommend;
    private String claim_recommend_info;
    private String clear_date;
    private String contract_id;
    private String create_date;
    private String credit_assignment;
    private String credit_assignment_info;
    private String creditor_phone_num;
    private String discount_begin_date;
    private String discount_date;
    private String discount_end_date;
    private String discount_rate;
    private String div_start_type;
    private String end_date;
    private String establish_date;
    private String financing_account;
    private String fund_use;
    private String hot_sale;
    private String income_dis_type;
    private String investment_direct;
    private String is_oversea;
    /**
     * Plain int, separate from isPayedFee although both hold the same kind of value.
     */
    private int is_payed_fee;
    private String issuer_id;
    private String max_year_rate;
    private String min_append_account;
    private String min_year_rate;
    private String nigger_head;
    private String online_date;
    private String open_raise_account;
    private String open_raise_bank_name;
    private String open_raise_person_name;
    private String par_id;
    private String pay_back_status;
    private String payment_source;
    private String pro_cost;
    private String pro_divid_start_date;
    private String pro_dividend_date;
    private String pro_no;
    private String pro_status;
    private String pro_term;
    private String pro_term_str;
    private String prod_top_type;
    private String prod_type;
    private String publish_type;
    private String raise_begin_date;
    private String raise_end_date;
    private String releases_date;
    private String risk_level;
    private String sale_out;
    private String sale_point;
    private String sale_type;
    private String sign_flow;
    private String sraise_account;
    private String start_div;
    private String subscription_origin;
    private String use_card;
    private String yraise_account;
    /**
     * Declared among the snake_case fields but read through getStartSaleTime further down; it
     * stays separate from starSaleTime.
     */
    private String startSaleTime;

    /**
     * isTest is a plain int with default 0 and no range check in its setter.
     */
    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    private int isTest;

    /**
     * saleOutTime is a String and is not derived from saleOut or sale_out.
     */
    public String getSaleOutTime() {
        return saleOutTime;
    }

    public void setSaleOutTime(String saleOutTime) {
        this.saleOutTime = saleOutTime;
    }

    private String saleOutTime;

    /**
     * Returns startSaleTime only; starSaleTime is read through getStarSaleTime instead.
     */
    public String getStartSaleTime() {
        return startSaleTime;
    }

    public void setStartSaleTime(String startSaleTime) {
        this.startSaleTime = startSaleTime;
    }

    /**
     * Returns an Integer that is null until set, so a caller unboxing it to int on an untouched
     * instance gets a NullPointerException.
     */
    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * limitAmount is a String, unlike the Integer limitNum, so the two limits need different
     * handling by callers.
     */
    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    private Integer limitNum;
    private String limitAmount;

    /**
     * A new instance reports 0 here, which the field's comment reads as not transferable, and the
     * setter accepts any int, not only 0 or 1.
     */
    public int getIsTransferToCreditor() {
        return isTransferToCreditor;
    }

    public void setIsTransferToCreditor(int isTransferToCreditor) {
        this.isTransferToCreditor = isTransferToCreditor;
    }

    //    0 不可转让  1 可转让
    private int isTransferToCreditor;


    /**
     * updateTime is a long defaulting to 0; this class never sets it on its own when other fields
     * change.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * version is a plain int that the setter stores as given, with no increment or comparison.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private long updateTime;


    /**
     * topSaleStr is a third top sale field, independent of TopSale and top_sale, and nothing
     * formats it from either.
     */
    public String getTopSaleStr() {
        return topSaleStr;
    }

    public void setTopSaleStr(String topSaleStr) {
        this.topSaleStr = topSaleStr;
    }

    private String topSaleStr;
    /**
     * Declared last but read by getVersion above; Java field order does not affect access here.
     */
    private int version;
}
