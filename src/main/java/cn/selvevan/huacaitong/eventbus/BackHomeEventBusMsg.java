/*
 * Supplies one shared home-return message: the private constructor blocks other instances, so
 * getInstance always returns the same object.
 */
package cn.selvevan.huacaitong.eventbus;

/**
 * 回到首页时的通知（单例），msg 如 "update_product"
 */
public class BackHomeEventBusMsg extends BaseEventBusMsg {

    private static final BackHomeEventBusMsg INSTANCE = new BackHomeEventBusMsg();

    private BackHomeEventBusMsg() {
    }

    public static BackHomeEventBusMsg getInstance() {
        return INSTANCE;
    }
}
