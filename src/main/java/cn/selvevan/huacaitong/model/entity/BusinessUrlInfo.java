/*
 * Holds only a business page address, read through getUrl.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 业务页面地址
 */
public class BusinessUrlInfo {

    /**
     * 页面地址
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
