package cn.selvevan.huacaitong.eventbus;

/**
 * 基金 H5 交易完成后通知基金资产页刷新，msg 为 "YMSuccess"
 */
public class FundActivityMsg extends BaseEventBusMsg {

    public FundActivityMsg(String msg) {
        super(msg);
    }
}
