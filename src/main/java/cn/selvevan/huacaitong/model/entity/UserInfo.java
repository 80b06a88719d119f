/*
 * Logged-in user record that UserSharedPreference stores and restores with Gson. The id, name,
 * password hash, gesture cipher and real name have setters, so local edits can be saved back. The
 * token, accountId and identity have no setters and change only through whatever fills the object
 * from JSON.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 登录用户信息（登录接口返回，由 UserSharedPreference 以 Gson 存取）
 */
public class UserInfo {

    /**
     * 用户id
     */
    private String id;

    /**
     * 登录名（手机号）
     */
    private String name;

    /**
     * 登录密码（md5）
     */
    private String pwd;

    /**
     * 接口令牌
     */
    private String token;

    /**
     * 基金交易账户id，未开户时为空
     */
    private String accountId;

    /**
     * 手势密码（md5），未设置时为空
     */
    private String gestureCipher;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 身份证号
     */
    private String identity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    /**
     * Empty until a fund trading account is opened, so check for both null and empty.
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Empty when no gesture is set, per the field note, so check for both null and empty.
     */
    public String getGestureCipher() {
        return gestureCipher;
    }

    public void setGestureCipher(String gestureCipher) {
        this.gestureCipher = gestureCipher;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentity() {
        return identity;
    }
}
