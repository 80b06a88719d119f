/*
 * Holds an access token string together with an Identity object; both are plain fields, null until
 * set, with no expiry or validation logic.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.Identity;

/**
 * 【该类的含义】：
 * 定义为获取YM平台token信息
 */
public class YMGetToken {
    private String accessToken;
    private Identity identity;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
