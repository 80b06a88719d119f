/*
 * Pairs a login name with an authentication flag; the flag defaults to false and the name to null
 * until their setters run.
 */
package cn.selvevan.huacaitong.model.entity;

public class GestureLoginInfo {

    private String loginName;

    private boolean authentication;

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
