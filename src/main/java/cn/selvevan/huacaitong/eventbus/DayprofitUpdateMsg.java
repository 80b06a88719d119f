/*
 * Event message carrying a text value and a total profit figure, both set in the constructor. The
 * text is kept in this class's own field, which getMsg and setMsg here read and write instead of
 * the base class's.
 */
package cn.selvevan.huacaitong.eventbus;

public class DayprofitUpdateMsg extends BaseEventBusMsg {

    private String baseMsg;
    private Double totalProfit;

    public String getMsg() {
        return baseMsg;
    }

    public void setMsg( String msg) {
        this.baseMsg = msg;
    }

    public Double getTotalProfit() {
        return totalProfit;
    }

    public DayprofitUpdateMsg(String msg,Double totalProfit) {
        this.baseMsg = msg;
        this.totalProfit = totalProfit;
    }
}
