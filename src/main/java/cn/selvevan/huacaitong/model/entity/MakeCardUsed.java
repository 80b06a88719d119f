/*
 * Holds one coupon card record as a mutable bean whose getters and setters store and return each
 * field unchanged.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 我的卡券 Description
 */
public class MakeCardUsed {

    /**
     * userCardid is an int while cardId is a long. They are separate identifiers, and neither is
     * derived from the other.
     */
    private int     userCardid;               // ID
    private String  cardGetTime;              // 卡券获得时间
    private String  cardType;                 // 卡券类型
    private String  cardTypeText;             // 卡券类型中文名
    /**
     * Whole-number face value that defaults to 0 when never set, so a zero cannot be told apart
     * from a missing value.
     */
    private int     faceValue;                // 卡券面值
    private String  cardDesc;                 // 卡券描述
    private long    cardId;                   // 卡券ID
    private String  statusText;               // 卡券状态中文名
    private String  cardExprieTime;            //卡券到期
    /**
     * Raw status kept alongside statusText. The two are set independently, and nothing here keeps
     * them in step.
     */
    private String status;

    public String getCardGetTime() {
        return cardGetTime;
    }

    public void setCardGetTime(String cardGetTime) {
        this.cardGetTime = cardGetTime;
    }

    public String getCardTypeText() {
        return cardTypeText;
    }

    public void setCardTypeText(String cardTypeText) {
        this.cardTypeText = cardTypeText;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Accessor names keep the field's spelling cardExprieTime, so bean-style lookups must use that
     * exact name.
     */
    public String getCardExprieTime() {
        return cardExprieTime;
    }

    public void setCardExprieTime(String cardExprieTime) {
        this.cardExprieTime = cardExprieTime;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getUserCardid() {
        return userCardid;
    }

    public void setUserCardid(int userCardid) {
        this.userCardid = userCardid;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
