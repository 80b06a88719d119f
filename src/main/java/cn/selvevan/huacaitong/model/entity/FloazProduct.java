/*
 * Declares product fields for paging, name, term, yearly rate range, amounts, issuer, sale flags,
 * type and number as private Strings, with no accessors or methods of its own.
 */
package cn.selvevan.huacaitong.model.entity;

public class FloazProduct {
    private String id;
    private String curPage;
    private String pageSize;

    private String name;
    private String proTerm;
    private String minYearRate;
    private String maxYearRate;
    private String financingAccount;
    private String yearRate;
    private String sraiseAccount;
    private String yraiseAccount;
    private String issuer;
    private String issuerId;
    private String hotSale;
    private String TopSale;
    private String prodTopType;
    private String prodType;
    private String proNo;
}
