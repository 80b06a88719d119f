/*
 * Has the same single questionInfo list of RiskAssessmentQuestion as KycQuestionList, with a plain
 * getter and setter and no other behaviour.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;

import java.util.List;

public class KycQuestionList_temp {
    private List<RiskAssessmentQuestion> questionInfo;

    public List<RiskAssessmentQuestion> getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(List<RiskAssessmentQuestion> questionInfo) {
        this.questionInfo = questionInfo;
    }
}
