/*
 * Holds the result of a purchase check: a canBuy flag, a CanBuyMsgBean with an error text and a
 * location, and an OrderActCheckMsgBean describing a message to show, with its texts, images, rule
 * URL and up to three buttons. The nested beans are static, so they can be created without an
 * outer instance. The sample in the class comment shows canBuy true with every message field null,
 * and its keys match the field names.
 */
package cn.selvevan.huacaitong.model.entity;

public class CheckBuyInfo {

  /**
   * canBuy : true
   * canBuyMsg : {"errorMsg":null,"newLocation":null}
   * orderActCheckMsg : {"activityId":null,"msgType":null,"advisingAmount":null,"popMsg":null,"checkMsg":null,"descMsg":null,"actRuleUrl":null,"backImageUrl":null,"buttonLeft":null,"buttonLeftType":null,"buttonLeftUrl":null,"buttonRight":null,"buttonRightType":null,"buttonRightUrl":null,"buttonCenter":null,"buttonCenterType":null,"buttonCenterUrl":null,"buttonNum":0,"needPopMsg":true,"fontColor":null}
   */

  private boolean canBuy;
  /**
   * Either nested bean reference may be null; the getters return it as stored without creating an
   * empty one.
   */
  private CanBuyMsgBean canBuyMsg;
  /**
   * orderActCheckMsg is held independently of canBuy; the sample carries both a true canBuy and a
   * full message object.
   */
  private OrderActCheckMsgBean orderActCheckMsg;

  /**
   * Primitive boolean, so a new instance reports false until setCanBuy is called.
   */
  public boolean isCanBuy() {
    return canBuy;
  }

  public void setCanBuy(boolean canBuy) {
    this.canBuy = canBuy;
  }

  public CanBuyMsgBean getCanBuyMsg() {
    return canBuyMsg;
  }

  public void setCanBuyMsg(CanBuyMsgBean canBuyMsg) {
    this.canBuyMsg = canBuyMsg;
  }

  public OrderActCheckMsgBean getOrderActCheckMsg() {
    return orderActCheckMsg;
  }

  public void setOrderActCheckMsg(OrderActCheckMsgBean orderActCheckMsg) {
    this.orderActCheckMsg = orderActCheckMsg;
  }

  /**
   * Carries an error text and a location value; both are plain Strings and null in the sample.
   */
  public static class CanBuyMsgBean {
    /**
     * errorMsg : null
     * newLocation : null
     */

    private String errorMsg;
    /**
     * newLocation is a String with no format check; nothing here validates it as a URL or a path.
     */
    private String newLocation;

    public String getErrorMsg() {
      return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
    }

    public String getNewLocation() {
      return newLocation;
    }

    public void setNewLocation(String newLocation) {
      this.newLocation = newLocation;
    }
  }

  /**
   * Describes a message tied to an activity: type, suggested amount, popup, check and description
   * texts, rule and background image URLs, and left, right and center buttons each given by a
   * label, a type, a URL and a type text, plus font color and theme.
   */
  public static class OrderActCheckMsgBean {
    /**
     * activityId : null
     * msgType : null
     * advisingAmount : null
     * popMsg : null
     * checkMsg : null
     * descMsg : null
     * actRuleUrl : null
     * backImageUrl : null
     * buttonLeft : null
     * buttonLeftType : null
     * buttonLeftUrl : null
     * buttonRight : null
     * buttonRightType : null
     * buttonRightUrl : null
     * buttonCenter : null
     * buttonCenterType : null
     * buttonCenterUrl : null
     * buttonNum : 0
     * needPopMsg : true
     * fontColor : null
     */

    private String activityId;
    /**
     * All fields except buttonNum and needPopMsg are Strings, so type codes and amounts are not
     * parsed here.
     */
    private String msgType;
    private String advisingAmount;
    private String popMsg;
    private String checkMsg;
    private String descMsg;
    private String actRuleUrl;
    private String backImageUrl;
    private String buttonLeft;
    private String buttonLeftType;
    private String buttonLeftUrl;
    private String buttonRight;
    private String buttonRightType;
    private String buttonRightUrl;
    private String buttonCenter;
    private String buttonCenterType;
    private String buttonCenterUrl;
    /**
     * buttonNum is stored separately and nothing here derives it from which button labels are set;
     * it is 0 in the sample while all labels are null.
     */
    private int buttonNum;
    /**
     * needPopMsg is a primitive boolean, so it is false unless set, while the sample shows true.
     */
    private boolean needPopMsg;
    private String fontColor;
    /**
     * The three type-text fields and msgTheme come after fontColor and are absent from the class
     * comment sample.
     */
    private String buttonLeftTypeText;
    private String buttonRightTypeText;
    private String buttonCenterTypeText;
    private String msgTheme;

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

    public String getCheckMsg() {
      return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
      this.checkMsg = checkMsg;
    }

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
     * Primitive int, so 0 when never set, the same value the sample shows.
     */
    public int getButtonNum() {
      return buttonNum;
    }

    public void setButtonNum(int buttonNum) {
      this.buttonNum = buttonNum;
    }

    public boolean isNeedPopMsg() {
      return needPopMsg;
    }

    public void setNeedPopMsg(boolean needPopMsg) {
      this.needPopMsg = needPopMsg;
    }

    public String getFontColor() {
      return fontColor;
    }

    public void setFontColor(String fontColor) {
      this.fontColor = fontColor;
    }

    /**
     * buttonLeftTypeText : null
     * buttonRightTypeText : null
     * buttonCenterTypeText : null
     */

    public String getButtonLeftTypeText() {
      // Returns the text paired with buttonLeftType; like the other button fields it is null until
      // set.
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

    /**
     * msgTheme is a plain String with no restriction on its value here.
     */
    public String getMsgTheme() {
      return msgTheme;
    }

    public void setMsgTheme(String msgTheme) {
      this.msgTheme = msgTheme;
    }
  }
}
