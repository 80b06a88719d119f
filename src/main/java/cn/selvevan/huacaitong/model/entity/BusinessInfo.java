/*
 * Read-only home-screen feature switch. The enable field is text, not a boolean, so a check must
 * compare strings, and an unset field is null and matches neither YES nor NO.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 首页业务开关
 */
public class BusinessInfo {

    /**
     * 业务 INSURANCE/IKANG
     */
    private String feature;

    /**
     * 业务名称
     */
    private String featureName;

    /**
     * 是否开启 YES/NO
     */
    private String enable;

    public String getFeature() {
        return feature;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getEnable() {
        return enable;
    }
}
