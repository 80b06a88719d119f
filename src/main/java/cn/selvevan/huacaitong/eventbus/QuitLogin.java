/*
 * Logout message that passes its text straight to the base message constructor.
 */
package cn.selvevan.huacaitong.eventbus;

/**
 * 退出登录，msg 为 "quit_login"
 */
public class QuitLogin extends BaseEventBusMsg {

    public QuitLogin(String msg) {
        super(msg);
    }
}
