/*
 * Carries the content of a purchase-activity prompt: message texts, an optional background image,
 * a rule link, and up to three buttons (left, right and centre). Each button is described by four
 * parallel fields — a label, a type, a text for that type, and a URL — so a renderer reads them as
 * one set per position. buttonNum is text and is not tied to which button fields are set, so
 * callers must keep the two consistent. needPopMsg is the only boolean and defaults to false, so
 * an object with nothing set does not ask for a pop-up.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 购买活动信息
 */
public class OrderActivity {
    private String activityId;
    private String msgType;
    private String buttonLeftType;
    private String buttonLeftUrl;
    private String buttonLeft;
    private String buttonRightType;
    private String actRuleUrl;
    private String buttonRightUrl;
    private String buttonRight;
    /**
     * Amount kept as text; parse it before comparing it with an order amount.
     */
    private String advisingAmount;
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }


    public String getAdvisingAmount() {
        return advisingAmount;
    }

    public void setAdvisingAmount(String advisingAmount) {
        this.advisingAmount = advisingAmount;
    }

    public String getPopMsg() {
        return popMsg;
    }

    public void setPopMsg(String popMsg) {
        this.popMsg = popMsg;
    }

    /**
     * Text for the pop-up. Whether it is shown is governed by needPopMsg, which is set separately
     * and does not depend on this being non-null.
     */
    private String popMsg;

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    /**
     * checkMsg and descMsg are independent message texts; nothing here chooses one over the other.
     */
    private String checkMsg;
    private String descMsg;

    public String getDescMsg() {
        return descMsg;
    }

    public void setDescMsg(String descMsg) {
        this.descMsg = descMsg;
    }

    public String getActRuleUrl() {
        return actRuleUrl;
    }

    public void setActRuleUrl(String actRuleUrl) {
        this.actRuleUrl = actRuleUrl;
    }

    /**
     * Background image address as text; it stays null when the activity has none set.
     */
    private String backImageUrl;

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public String getButtonLeft() {
        return buttonLeft;
    }

    public void setButtonLeft(String buttonLeft) {
        this.buttonLeft = buttonLeft;
    }

    public String getButtonLeftType() {
        return buttonLeftType;
    }

    public void setButtonLeftType(String buttonLeftType) {
        this.buttonLeftType = buttonLeftType;
    }

    public String getButtonLeftUrl() {
        return buttonLeftUrl;
    }

    public void setButtonLeftUrl(String buttonLeftUrl) {
        this.buttonLeftUrl = buttonLeftUrl;
    }

    public String getButtonRight() {
        return buttonRight;
    }

    public void setButtonRight(String buttonRight) {
        this.buttonRight = buttonRight;
    }

    public String getButtonRightType() {
        return buttonRightType;
    }

    public void setButtonRightType(String buttonRightType) {
        this.buttonRightType = buttonRightType;
    }

    public String getButtonRightUrl() {
        return buttonRightUrl;
    }

    public void setButtonRightUrl(String buttonRightUrl) {
        this.buttonRightUrl = buttonRightUrl;
    }

    public String getButtonCenter() {
        return buttonCenter;
    }

    public void setButtonCenter(String buttonCenter) {
        this.buttonCenter = buttonCenter;
    }

    public String getButtonCenterType() {
        return buttonCenterType;
    }

    public void setButtonCenterType(String buttonCenterType) {
        this.buttonCenterType = buttonCenterType;
    }

    public String getButtonCenterUrl() {
        return buttonCenterUrl;
    }

    public void setButtonCenterUrl(String buttonCenterUrl) {
        this.buttonCenterUrl = buttonCenterUrl;
    }

    /**
     * Centre-button set, matching the left and right sets. These stay null unless set, independent
     * of the other two positions.
     */
    private String buttonCenter;
    private String buttonCenterType;
    private String buttonCenterUrl;

    public String getButtonNum() {
        return buttonNum;
    }

    public void setButtonNum(String buttonNum) {
        this.buttonNum = buttonNum;
    }

    /**
     * 按钮数量
     */
    private String buttonNum;


    /**
     * 是否要弹出提示信息框
     */
    private boolean needPopMsg;

    /**
     * Boolean accessor uses the is prefix, so JavaBeans-style tools see the property as
     * needPopMsg.
     */
    public boolean isNeedPopMsg() {
        return needPopMsg;
    }

    public void setNeedPopMsg(boolean needPopMsg) {
        this.needPopMsg = needPopMsg;
    }

    /**
     * 文案字体颜色
     */
    private String fontColor;

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Display text for each button's type, stored apart from the type value itself, so the two can
     * differ if only one is updated.
     */
    private String buttonLeftTypeText;
    private String buttonRightTypeText;

    public String getButtonLeftTypeText() {
        return buttonLeftTypeText;
    }

    public void setButtonLeftTypeText(String buttonLeftTypeText) {
        this.buttonLeftTypeText = buttonLeftTypeText;
    }

    public String getButtonRightTypeText() {
        return buttonRightTypeText;
    }

    public void setButtonRightTypeText(String buttonRightTypeText) {
        this.buttonRightTypeText = buttonRightTypeText;
    }

    public String getButtonCenterTypeText() {
        return buttonCenterTypeText;
    }

    public void setButtonCenterTypeText(String buttonCenterTypeText) {
        this.buttonCenterTypeText = buttonCenterTypeText;
    }

    private String buttonCenterTypeText;
}
