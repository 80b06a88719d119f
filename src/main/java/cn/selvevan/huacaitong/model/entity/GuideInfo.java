/*
 * Launch-screen ad: the image to show and the address to open when the image is tapped.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 启动页广告
 */
public class GuideInfo {

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 点击跳转地址
     */
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
