/*
 * Message center entry. Only the read status has a setter, so a screen can mark a message as read
 * locally without touching the other fields.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 消息中心消息
 */
public class MessageInfo {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 消息类型 "1".."10"
     */
    private String msgType;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 标题
     */
    private String msgTitle;

    /**
     * 内容
     */
    private String msgContent;

    /**
     * 创建时间（毫秒）
     */
    private Long cts;

    /**
     * 读取状态 1:未阅读 2:已阅读
     */
    private int status;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    /**
     * Boxed Long of milliseconds. It is null when absent, so guard it before unboxing.
     */
    public Long getCts() {
        return cts;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expects 1 (unread) or 2 (read). Any int is stored without a check, and the default 0 is
     * neither.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
