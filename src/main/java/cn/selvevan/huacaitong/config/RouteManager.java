/*
 * Holds push-message type keys used for navigation; each key from JPUSH_ANNOUNCEMENT to
 * JPUSH_ORDER is paired with the display title in the _TEXT constant after it, while
 * JPUSH_TYPE_MENU has no title.
 */
package cn.selvevan.huacaitong.config;

/**
 * 用于管理整个APP的跳转
 */
public interface RouteManager {

    String JPUSH_TYPE_MENU = "pushMenu";                          //推送跳转定义

    String JPUSH_ANNOUNCEMENT = "announcement";                          //系统公告
    String ANNOUNCEMENT_TEXT = "系统公告";

    String JPUSH_REGISTER = "register";                          //注册成功
    String REGISTER_TEXT = "注册成功通知";

    String JPUSH_BINDCARD = "bindcard";                          //绑卡成功
    String BINDCARD_TEXT = "绑卡成功通知";
    /**
     * Keys are plain lowercase or camel-case strings, such as payBack, kept separate from the
     * titles shown to the user.
     */
    String JPUSH_PAYBACK = "payBack";                           //回款通知
    String PAYBACK_TEXT = "回款通知";
    String JPUSH_ACTIVITY = "activity";                           //活动通知
    String ACTIVITY_TEXT = "活动通知";
    String JPUSH_APPOINTMENT = "appointment";                    //预约产品成功
    String APPOINTMENT_TEXT = "预约产品成功";
    String JPUSH_ORDER = "order";                               ///购买产品成功
    String ORDER_TEXT = "购买产品成功";
}
