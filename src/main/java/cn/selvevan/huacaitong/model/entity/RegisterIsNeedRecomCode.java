/*
 * Carries the result of a registration check plus two sets of prompt texts. The no-limit set has a
 * message, an input prompt and left and right button labels; the limit set has a message, an input
 * prompt and a single button label. There is no logic here beyond getters and setters, and the
 * class implements Serializable.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

public class RegisterIsNeedRecomCode implements Serializable{
    private String noLimitMsgPromot;

    /**
     * Explicitly false, matching the Java default, so an object that never has setCheckResult
     * called reports false.
     */
    private boolean checkResult = false;
    private String noLimitInputPromot;
    private String noLimitButtonRight;
    private String noLimitButtonLeft;
    private String limitMsgPromot;
    private String limitInputPromot;
    /**
     * The limit set has one button label where the no-limit set has two, so each prompt set needs
     * its own layout.
     */
    private String limitButton;

    public String getNoLimitMsgPromot() {
        return noLimitMsgPromot;
    }

    public void setNoLimitMsgPromot(String noLimitMsgPromot) {
        this.noLimitMsgPromot = noLimitMsgPromot;
    }

    public String getNoLimitInputPromot() {
        return noLimitInputPromot;
    }

    public void setNoLimitInputPromot(String noLimitInputPromot) {
        this.noLimitInputPromot = noLimitInputPromot;
    }

    public String getNoLimitButtonRight() {
        return noLimitButtonRight;
    }

    public void setNoLimitButtonRight(String noLimitButtonRight) {
        this.noLimitButtonRight = noLimitButtonRight;
    }

    public String getNoLimitButtonLeft() {
        return noLimitButtonLeft;
    }

    public void setNoLimitButtonLeft(String noLimitButtonLeft) {
        this.noLimitButtonLeft = noLimitButtonLeft;
    }

    public String getLimitMsgPromot() {
        return limitMsgPromot;
    }

    public void setLimitMsgPromot(String limitMsgPromot) {
        this.limitMsgPromot = limitMsgPromot;
    }

    public String getLimitInputPromot() {
        return limitInputPromot;
    }

    public void setLimitInputPromot(String limitInputPromot) {
        this.limitInputPromot = limitInputPromot;
    }

    public String getLimitButton() {
        return limitButton;
    }

    public void setLimitButton(String limitButton) {
        this.limitButton = limitButton;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

}
