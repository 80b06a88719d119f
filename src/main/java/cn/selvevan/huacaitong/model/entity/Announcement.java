/*
 * Read-only fund announcement with a title and a date; both fields are null until filled from
 * outside.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金公告
 */
public class Announcement {

    /**
     * 标题
     */
    private String title;

    /**
     * 公告日期
     */
    private String announceDate;

    public String getTitle() {
        return title;
    }

    public String getAnnounceDate() {
        return announceDate;
    }
}
