/*
 * Holds a card lookup response: result code and description, card type, holder name, bank code and
 * signature. setCtp stores the card type code and also derives ctpStr, a Chinese label for it that
 * getCtpStr returns.
 */
package cn.selvevan.huacaitong.model.entity;

public class ResponseTalvatiaBin {
    /**
     * 返回码为0000则成功，如果出现非零值则表示查询有误， <Sign>字段不一定返回。
     */
    private String Rcd;
    /**
     * 返回码解释 注：当出现错误时，该元素将包含错误描述。
     */
    private String RDesc;
    /**
     * 卡类型:01借记卡
     */
    private String Ctp;
    /**
     * 持卡人姓名 如果没有设置则空，是否设置由用户在富友设置开关，默认空
     */
    private String Cnm;
    /**
     * 所属银行代号：参见《信息编码清单》中银行代号
     */
    private String InsCd;
    /**
     * 签名字段，异步通知必须进行验签
     */
    private String Sign;

    /**
     * Filled only by setCtp or setCtpStr; assigning Ctp any other way leaves it null.
     */
    private String ctpStr;

    public String getRcd() {
        return Rcd;
    }

    public void setRcd(String rcd) {
        Rcd = rcd;
    }

    public String getRDesc() {
        return RDesc;
    }

    public void setRDesc(String RDesc) {
        this.RDesc = RDesc;
    }

    public String getCtp() {
        return Ctp;
    }

    public void setCtp(String ctp) {
        this.Ctp = ctp;
        // Codes "01" to "05" map to labels; any other code, including null, leaves ctpStr with its
        // previous value. A later setCtpStr call replaces the derived label.
        if ("01".equals(ctp)) {
            this.ctpStr = "借记卡";
        } else if ("02".equals(ctp)) {
            this.ctpStr = "信用卡";
        } else if ("03".equals(ctp)) {
            this.ctpStr = "准贷记卡";
        } else if ("04".equals(ctp)) {
            this.ctpStr = "富友卡";
        } else if ("05".equals(ctp)) {
            this.ctpStr = "非法卡号";
        }
    }

    public String getCnm() {
        return Cnm;
    }

    public void setCnm(String cnm) {
        Cnm = cnm;
    }

    public String getInsCd() {
        return InsCd;
    }

    public void setInsCd(String insCd) {
        this.InsCd = insCd;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getCtpStr() {
        return ctpStr;
    }

    public void setCtpStr(String ctpStr) {
        this.ctpStr = ctpStr;
    }
}
