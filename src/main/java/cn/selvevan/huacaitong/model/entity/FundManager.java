/*
 * Read-only fund manager entry with a name and an avatar image address, both null until set.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金经理
 */
public class FundManager {

    /**
     * 姓名
     */
    private String name;

    /**
     * 头像地址
     */
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
