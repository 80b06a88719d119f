/*
 * Read-only announcement entry with an id and a title, both null unless filled from outside.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 公告
 */
public class AnnouncementInfo {

    /**
     * 公告id
     */
    private String uuid;

    /**
     * 标题
     */
    private String title;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
