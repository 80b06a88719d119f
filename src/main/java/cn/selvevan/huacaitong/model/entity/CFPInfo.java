/*
 * Pairs a name and a phone number, both Strings with plain accessors that stay null until set.
 */
package cn.selvevan.huacaitong.model.entity;

public class CFPInfo {
    private String cfpName;
    private String cfpPhone;

    public String getCfpName() {
        return cfpName;
    }

    public void setCfpName(String cfpName) {
        this.cfpName = cfpName;
    }

    public String getCfpPhone() {
        return cfpPhone;
    }

    public void setCfpPhone(String cfpPhone) {
        this.cfpPhone = cfpPhone;
    }
}
