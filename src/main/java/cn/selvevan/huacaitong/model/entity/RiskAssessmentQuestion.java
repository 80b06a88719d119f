/*
 * One risk assessment question with its option texts and the answer chosen locally.
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

/**
 * 风险测评题目
 */
public class RiskAssessmentQuestion {

    /**
     * 题号
     */
    private String seqNum;

    /**
     * 题目
     */
    private String question;

    /**
     * 选项
     */
    private List<String> selection;

    /**
     * 已选选项下标，-1 表示未选
     */
    private int selectedIndex = -1;

    public String getSeqNum() {
        return seqNum;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getSelection() {
        return selection;
    }

    /**
     * -1 means nothing has been chosen yet. Otherwise the value is an index into getSelection, for
     * example 0 for the first option.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores any int without checking it against the size of the option list.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
