/*
 * Holds only the agreement page address, read through getUrl.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 协议
 */
public class Agreement {

    /**
     * 协议地址
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
