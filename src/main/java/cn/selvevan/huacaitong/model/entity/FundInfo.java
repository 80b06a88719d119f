/*
 * Holds a fund's details: codes and names, type and risk codes, net value with its report date,
 * setup date, trustee, company and list of managers. Two static helpers translate a type code or a
 * risk code into a Chinese label and read no instance field, so callers pass the code themselves,
 * e.g. getFundTypeStr(info.getFundType()).
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

public class FundInfo {
    private String fundCode;//基金代码
    private String fundFullName;//基金全称
    private String fundName;//基金简称
    /**
     * fundType and riskLevel hold the numeric codes as Strings, which is the form getFundTypeStr
     * and getRiskTypeStr take as their argument.
     */
    private String fundType;//基金类型。0：其他型，1：股票型，2：债券型，3：混合型，4：货币型，5：保本型，6：指数型，7：QDII，8：商品型
    private String riskLevel;//风险等级。0：未评估过，1：低风险，2：中低风险，3：中风险，4：中高风险，5：高风险
    /**
     * The field comment calls this the net value; it is kept as text and goes with reportDate as
     * its date.
     */
    private String assetAmount;//净值
    private String reportDate;//净值报告日期
    private String setupDate;//成立日期
    private String trustee;//托管人
    /**
     * FundCorp and FundManager are separate types; both references stay null until set, and the
     * list is stored and returned as given.
     */
    private FundCorp fundCorp;//基金公司。对象类型。
    private List<FundManager> fundManager;//基金经理。数组。

    /**
     * amacRisk5Level has its own accessors and is kept apart from riskLevel; neither is passed
     * through getRiskTypeStr by this class.
     */
    private String amacRisk5Level; //风险等级

    private String risk5Level;


    /**
     * Compares by calling equals on each constant, so null is accepted; "3" gives "混合型", and null,
     * "9" or any other text gives an empty string.
     */
    public static String getFundTypeStr(String typebStr){
        String result = "";
        if("0".equals(typebStr)){
            result =  "其他类型";
        }else if("1".equals(typebStr)){
            result =  "股票型";
        }else if("2".equals(typebStr)){
            result =  "债券型";
        }else if("3".equals(typebStr)){
            result =  "混合型";
        }else if("4".equals(typebStr)){
            result =  "货币型";
        }else if("5".equals(typebStr)){
            result =  "保本型";
        }else if("6".equals(typebStr)){
            result =  "指数型";
        }else if("7".equals(typebStr)){
            result =  "QDII";
        }else if("8".equals(typebStr)){
            result =  "商品型";
        }
        return result;
    }

    /**
     * Covers codes "0" to "5" only, "0" meaning not yet assessed; "4" gives "中高风险", while "6",
     * null or blank give an empty string.
     */
    public static String getRiskTypeStr(String typebStr){
        String result = "";
        if("0".equals(typebStr)){
            result =  "未评估过";
        }else if("1".equals(typebStr)){
            result =  "低风险";
        }else if("2".equals(typebStr)){
            result =  "中低风险";
        }else if("3".equals(typebStr)){
            result =  "中风险";
        }else if("4".equals(typebStr)){
            result =  "中高风险";
        }else if("5".equals(typebStr)){
            result =  "高风险";
        }
        return result;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundFullName() {
        return fundFullName;
    }

    public void setFundFullName(String fundFullName) {
        this.fundFullName = fundFullName;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getAssetAmount() {
        return assetAmount;
    }

    public void setAssetAmount(String assetAmount) {
        this.assetAmount = assetAmount;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getSetupDate() {
        return setupDate;
    }

    public void setSetupDate(String setupDate) {
        this.setupDate = setupDate;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    public FundCorp getFundCorp() {
        return fundCorp;
    }

    public void setFundCorp(FundCorp fundCorp) {
        this.fundCorp = fundCorp;
    }

    public List<FundManager> getFundManager() {
        return fundManager;
    }

    public void setFundManager(List<FundManager> fundManager) {
        this.fundManager = fundManager;
    }

    public String getAmacRisk5Level() {
        return amacRisk5Level;
    }

    public void setAmacRisk5Level(String amacRisk5Level) {
        this.amacRisk5Level = amacRisk5Level;
    }
}
