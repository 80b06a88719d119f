/*
 * Plain event-bus message holding one text value, set through the constructor or setMsg and read
 * back with getMsg.
 */
package cn.selvevan.huacaitong.eventbus;

/**
 * EventBus 基础消息类
 */
public class BaseEventBusMsg {
    private String baseMsg;

    public String getMsg() {
        return baseMsg;
    }

    public void setMsg( String msg) {
        this.baseMsg = msg;
    }

    public BaseEventBusMsg(String msg) {
        this.baseMsg = msg;
    }
    public BaseEventBusMsg() {}
}
