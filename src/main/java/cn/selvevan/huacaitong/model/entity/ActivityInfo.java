/*
 * Read-only holder for one activity shown in the home carousel or the activity center. Nothing in
 * the class assigns its fields, so each keeps its Java default (null, 0 or false) until it is
 * filled from outside.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 活动信息（首页轮播、活动中心）
 */
public class ActivityInfo {

    /**
     * 活动id
     */
    private String id;

    /**
     * 活动名称
     */
    private String name;

    /**
     * 活动描述
     */
    private String actDesc;

    /**
     * 图片地址
     */
    private String picAddress;

    /**
     * 活动页地址
     */
    private String url;

    /**
     * 是否可分享
     */
    private String isShare;

    /**
     * 开始时间
     */
    private String startTimeStr;

    /**
     * 结束时间
     */
    private String endTimeStr;

    /**
     * 活动状态 1:未开始 2:进行中 3:已结束
     */
    private int startStatus;

    /**
     * 是否已读
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActDesc() {
        return actDesc;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public String getUrl() {
        return url;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    /**
     * Returns the raw status code. 1, 2 and 3 are the documented values, and an unset field reads
     * 0, which matches none of them.
     */
    public int getStartStatus() {
        return startStatus;
    }

    /**
     * Read flag, which is false until it is set from outside.
     */
    public boolean isRead() {
        return read;
    }
}
