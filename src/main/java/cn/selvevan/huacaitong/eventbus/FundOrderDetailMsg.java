package cn.selvevan.huacaitong.eventbus;

/**
 * 基金 H5 交易完成后通知基金订单详情页刷新，msg 为 "YMSuccess"
 */
public class FundOrderDetailMsg extends BaseEventBusMsg {

    public FundOrderDetailMsg(String msg) {
        super(msg);
    }
}
