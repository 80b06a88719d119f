/*
 * Holds one app release record with platform, version number and name, forced-update flag and its
 * version bounds, description, package path, deployment status, creation time and creator id; it
 * has only getters and setters and no logic, with the code meanings given in the field comments.
 */
package cn.selvevan.huacaitong.model.entity;

public class AppVersion {
    private Long id;

    /**
     * Codes and ids are kept in boxed Short and Long fields, so each stays null until set and a
     * caller comparing one to 0 or 1 must handle null first.
     */
    private Short type;//类型，0为android。1为ios
    private String ver;//当前待发布的版本号
    private String verName;//当前版本名称
    private Short forceUpdate;//是否强制更新, 0-不强制更新，1-强制更新 默认为0
    private String verDesc;//版本描述
    private String productPath;//产品存储路径
    private Short deploySts;//版本的发布状态  0-未发布，即在运维配置了待发布的版本但还没有发布；
    // 1-已发布, 2-版本撤回, 3-版本终止, 4-行中强制升级
    private String miniVerForceUpdate;//最小版本要求
    /**
     * Both forced-update bounds are Strings, so any ordering between version values has to be done
     * by the caller rather than by this class.
     */
    private String maxVerForceUpdate;//最大版本要求
    private Long cts;//创建时间
    private Long sponsor;//创建人ID

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    /**
     * Returns the raw code; no default of 0 is assigned in this class, so a record whose setter
     * was never called returns null.
     */
    public Short getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Short forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getProductPath() {
        return productPath;
    }

    public void setProductPath(String productPath) {
        this.productPath = productPath;
    }

    public Short getDeploySts() {
        return deploySts;
    }

    public void setDeploySts(Short deploySts) {
        this.deploySts = deploySts;
    }

    public String getMiniVerForceUpdate() {
        return miniVerForceUpdate;
    }

    public void setMiniVerForceUpdate(String miniVerForceUpdate) {
        this.miniVerForceUpdate = miniVerForceUpdate;
    }

    public String getMaxVerForceUpdate() {
        return maxVerForceUpdate;
    }

    public void setMaxVerForceUpdate(String maxVerForceUpdate) {
        this.maxVerForceUpdate = maxVerForceUpdate;
    }

    public Long getCts() {
        return cts;
    }

    public void setCts(Long cts) {
        this.cts = cts;
    }

    public Long getSponsor() {
        return sponsor;
    }

    public void setSponsor(Long sponsor) {
        this.sponsor = sponsor;
    }

}
