package cn.selvevan.huacaitong.eventbus;

/**
 * 基金 H5 交易完成后通知华康宝页刷新，msg 为 "YMSuccess"
 */
public class HKBMsg extends BaseEventBusMsg {

    public HKBMsg(String msg) {
        super(msg);
    }
}
