/*
 * Carries two strings, an HTML value and a risk level, through plain getters and setters with no
 * checks, defaults or conversion.
 */
package cn.selvevan.huacaitong.model.entity;

public class JSParamInfo {
    private String YingMiHTML;
    private String YingMiRiskLevel;

    public String getYingMiHTML() {
        return YingMiHTML;
    }

    public void setYingMiHTML(String yingMiHTML) {
        YingMiHTML = yingMiHTML;
    }

    public String getYingMiRiskLevel() {
        return YingMiRiskLevel;
    }

    public void setYingMiRiskLevel(String yingMiRiskLevel) {
        YingMiRiskLevel = yingMiRiskLevel;
    }
}
