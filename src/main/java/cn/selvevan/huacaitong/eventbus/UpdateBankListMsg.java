/*
 * Event message carrying a text value plus a position string that subscribers use as an
 * identifier. Both are kept in this class's own fields, and the two-argument setMsg sets them
 * together.
 */
package cn.selvevan.huacaitong.eventbus;

public class UpdateBankListMsg extends BaseEventBusMsg {
    private String msg;
    /**
     * 位置 作为标识
     */
    private String position;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String position, String msg) {
        this.position = position;
        this.msg = msg;
    }

    public UpdateBankListMsg(String position, String msg) {
        this.position = position;
        this.msg = msg;
    }

    public UpdateBankListMsg(String msg) {
        this.msg = msg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
