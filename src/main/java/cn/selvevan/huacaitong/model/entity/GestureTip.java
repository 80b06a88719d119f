/*
 * Holds a login name with an int loginPushMessage; the int defaults to 0 and the name to null
 * until set, and neither setter validates its input.
 */
package cn.selvevan.huacaitong.model.entity;

public class GestureTip {
    private String loginName;
    private int loginPushMessage;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getLoginPushMessage() {
        return loginPushMessage;
    }

    public void setLoginPushMessage(int loginPushMessage) {
        this.loginPushMessage = loginPushMessage;
    }
}
