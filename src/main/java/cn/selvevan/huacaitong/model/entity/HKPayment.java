/*
 * Stores one bank card record as string fields, with paired plain and Encry values for the name,
 * card number, ID number and phone, and implements Serializable. Two records count as equal when
 * their paymentNo values match, whatever the other fields hold. Three static helpers work on bank
 * data without touching instance state. One picks the first card in a list whose supportCompany
 * equals a given value, one maps a bank name to a four-digit code string, and one maps a bank name
 * to a card icon drawable from the app resources.
 */
package cn.selvevan.huacaitong.model.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.selvevan.huacaitong.R;

import java.io.Serializable;
import java.util.List;

public class HKPayment implements Serializable {
    /**
     * 换卡结果
     */
    private String changeCardResult;

    /**
     * 卡状态
     */
    private String cardStatus;

    public String getChangeCardResult() {
        return changeCardResult;
    }

    public void setChangeCardResult(String changeCardResult) {
        this.changeCardResult = changeCardResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HKPayment hkPayment = (HKPayment) o;
        // Equality rests only on paymentNo, so two records for the same card number match even if
        // their bank name, phone or token differ; paymentNo has to be non-null on this object
        // because it is dereferenced directly.
        return this.getPaymentNo().equals(hkPayment.getPaymentNo());
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps equal records in the same
        // bucket; like equals, it needs paymentNo to be non-null before the object is used as a
        // HashSet element or HashMap key.
        int result = this.getPaymentNo().hashCode();
        return result;
    }

    /**
     * Limits, ids and paging values are all kept as strings, so any numeric use needs parsing by
     * the caller; the class does no validation.
     */
    private String paymentId;
    private String dayMaximum;
    private String sigelMaximum;
    private String bankId;
    private String accountName;
    /**
     * Each Encry field sits beside a plain field of the same base name; this class stores both
     * separately and never derives one from the other, so setting one leaves its partner
     * unchanged.
     */
    private String accountNameEncry;
    private String paymentNo;
    private String paymentNoEncry;
    private String identityNo;
    private String identityNoEncry;
    private String phone;
    private String phoneEncry;

    private String cardType;
    private String insCard;
    private String supportCompany;
    /**
     * token, curPage and pageSize live in the same record as the card data, but nothing here reads
     * them apart from their own getters.
     */
    private String token;
    private String curPage;
    private String pageSize;

    private String bankName;
    private String paymentMethodId;
    private String bankOrgId;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getSupportCompany() {
        return supportCompany;
    }

    public void setSupportCompany(String supportCompany) {
        this.supportCompany = supportCompany;
    }

    public String getDayMaximum() {
        return dayMaximum;
    }

    public void setDayMaximum(String dayMaximum) {
        this.dayMaximum = dayMaximum;
    }

    public String getSigelMaximum() {
        return sigelMaximum;
    }

    public void setSigelMaximum(String sigelMaximum) {
        this.sigelMaximum = sigelMaximum;
    }

    /**
     * Linear search that returns the first card whose supportCompany equals status exactly, using
     * case-sensitive String.equals. For example, status "1" against cards with supportCompany "0",
     * "1", "1" returns the second card, and the third is never reached.
     */
    public static HKPayment filterBankCardByType(List<HKPayment> payments, String status) {
        // Returns null without looping when status is null or empty or the list is null or empty.
        // Null is also the result when no card matches, so callers must check for it.
        if (!TextUtils.isEmpty(status) && payments != null && payments.size() > 0) {
            for (HKPayment payment : payments) {
                if (status.equals(payment.getSupportCompany())) {
                    return payment;
                }
            }
        }
        return null;
    }

    /**
     * Maps a bank name to a four-digit code by trying each known full name in order and returning
     * the code of the first one that contains the input.
     */
    public static String getBankCode(String bankName) {
        if (bankName == null) return "";
        // The test asks whether the listed full name contains the argument, so a short form such
        // as "工商银行" matches "0102", while a longer string with extra text matches none. Branches
        // are tried top-down, so an input that fits several names takes the first: "中国" returns
        // "0102".
        if ("中国工商银行".contains(bankName)) {
            return "0102";
        } else if ("中国农业银行".contains(bankName)) {
            return "0103";
        } else if ("中国银行".contains(bankName)) {
            return "0104";
        } else if ("中国建设银行".contains(bankName)) {
            return "0105";
        } else if ("交通银行".contains(bankName)) {
            return "0301";
        } else if ("中信实业银行".contains(bankName)) {
            return "0302";
        } else if ("中国光大银行".contains(bankName)) {
            return "0303";
        } else if ("华夏银行".contains(bankName)) {
            return "0304";
        } else if ("中国民生银行".contains(bankName)) {
            return "0305";
        } else if ("广东发展银行".contains(bankName)) {
            return "0306";
        } else if ("平安银行股份有限公司".contains(bankName)) {
            return "0307";
        } else if ("招商银行".contains(bankName)) {
            return "0308";
        } else if ("兴业银行".contains(bankName)) {
            return "0309";
        } else if ("上海浦东发展银行".contains(bankName)) {
            return "0310";
        } else if ("国家邮政局邮政储汇局".contains(bankName)) {
            return "0403";
        }
        // When no listed name contains the input, the result is an empty string rather than null,
        // the same as for null input.
        return "";
    }

    /**
     * Picks a card icon by checking substrings of the bank name in a fixed order and loading the
     * first matching drawable from the context's resources; a null or unmatched name gets the
     * default icon.
     */
    public static Drawable getDrawable(Context context, String bankName) {
        if (bankName == null) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_def);
            return mDrawable;
        } else if (bankName.contains("工商")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_icbc);
            return mDrawable;
        } else if (bankName.contains("农业")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_agricultural_bank);
            // The 中国 branch excludes names containing 建设, 光大, 民生 or 邮政储蓄 so that those reach their
            // own branches below. For example, "中国建设银行" skips this branch and hits the 建设 check,
            // and "中国邮政储蓄银行" hits the postbank check.
            return mDrawable;
        } else if (bankName.contains("中国") && !bankName.contains("建设") && !bankName.contains("光大")
                && !bankName.contains("民生") && !bankName.contains("邮政储蓄")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_china);
            return mDrawable;
        } else if (bankName.contains("建设")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_ccb);
            return mDrawable;
        } else if (bankName.contains("邮政储蓄")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_postbank);
            return mDrawable;
        } else if (bankName.contains("平安")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_patinum);
            return mDrawable;
        } else if (bankName.contains("民生")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_cmbc);
            return mDrawable;
        } else if (bankName.contains("光大")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_ceb);
            return mDrawable;
        } else if (bankName.contains("中信")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_citic_bank);
            return mDrawable;
        } else if (bankName.contains("兴业")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_industrial_bank);
            return mDrawable;
        } else if (bankName.contains("华夏")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_huaxia);
            return mDrawable;
        } else if (bankName.contains("招商")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_merchants);
            return mDrawable;
        } else if (bankName.contains("浦发") || bankName.contains("浦东发展")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_pudong);
            return mDrawable;
        } else if (bankName.contains("交通")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_communications);
            return mDrawable;
        } else if (bankName.contains("深圳")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_shenzhen_bank);
            return mDrawable;
        } else if (bankName.contains("上海")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_shanghai_bank);
            return mDrawable;
        } else if (bankName.contains("北京")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_beijing_bank);
            return mDrawable;
        } else if (bankName.contains("广东发展")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_cgb);
            return mDrawable;
        } else if (bankName.contains("广发")) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_cgb);
            return mDrawable;
        } else {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.card_icon_def);
            return mDrawable;
        }
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getInsCard() {
        return insCard;
    }

    public void setInsCard(String insCard) {
        this.insCard = insCard;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNameEncry() {
        return accountNameEncry;
    }

    public void setAccountNameEncry(String accountNameEncry) {
        this.accountNameEncry = accountNameEncry;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentNoEncry() {
        return paymentNoEncry;
    }

    public void setPaymentNoEncry(String paymentNoEncry) {
        this.paymentNoEncry = paymentNoEncry;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityNoEncry() {
        return identityNoEncry;
    }

    public void setIdentityNoEncry(String identityNoEncry) {
        this.identityNoEncry = identityNoEncry;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneEncry() {
        return phoneEncry;
    }

    public void setPhoneEncry(String phoneEncry) {
        this.phoneEncry = phoneEncry;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getBankOrgId() {
        return bankOrgId;
    }

    public void setBankOrgId(String bankOrgId) {
        this.bankOrgId = bankOrgId;
    }
}
