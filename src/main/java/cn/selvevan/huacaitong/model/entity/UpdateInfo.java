/*
 * Describes the result of an update check as two flags and three strings about the new version,
 * all set and read through plain accessors.
 */
package cn.selvevan.huacaitong.model.entity;

public class UpdateInfo {

    /**
     * Both flags default to false and are independent. Nothing here forces requireFocusUpdate to
     * false when hadNewVersion is false, so a caller reading only requireFocusUpdate can see true
     * without hadNewVersion.
     */
    private boolean hadNewVersion;
    private boolean requireFocusUpdate;
    /**
     * newVersionName and newVersion are separate strings that are never compared or derived here.
     */
    private String newVersionName;
    private String newVersionDescription;
    private String newVersion;

    public boolean isRequireFocusUpdate() {
        return requireFocusUpdate;
    }

    public void setRequireFocusUpdate(boolean requireFocusUpdate) {
        this.requireFocusUpdate = requireFocusUpdate;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public boolean isHadNewVersion() {
        return hadNewVersion;
    }

    public void setHadNewVersion(boolean hadNewVersion) {
        this.hadNewVersion = hadNewVersion;
    }

    public String getNewVersionDescription() {
        return newVersionDescription;
    }

    public void setNewVersionDescription(String newVersionDescription) {
        this.newVersionDescription = newVersionDescription;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

}
