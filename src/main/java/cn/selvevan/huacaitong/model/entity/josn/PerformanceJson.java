/*
 * Groups six Performance values, one per period field, each with its own getter and setter. No
 * logic links them: each field is set on its own and is null until set, so callers must check the
 * particular period they read.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.Performance;

public class PerformanceJson {

    private Performance halfYear;

    private Performance oneMonth;

    private Performance oneWeek;

    private Performance oneYear;

    private Performance quarter;

    /**
     * Kept apart from oneYear; the two are stored and returned independently of each other.
     */
    private Performance thisYear;

    public Performance getHalfYear() {
        return halfYear;
    }

    public void setHalfYear(Performance halfYear) {
        this.halfYear = halfYear;
    }

    public Performance getOneMonth() {
        return oneMonth;
    }

    public void setOneMonth(Performance oneMonth) {
        this.oneMonth = oneMonth;
    }

    public Performance getOneWeek() {
        return oneWeek;
    }

    public void setOneWeek(Performance oneWeek) {
        this.oneWeek = oneWeek;
    }

    public Performance getOneYear() {
        return oneYear;
    }

    public void setOneYear(Performance oneYear) {
        this.oneYear = oneYear;
    }

    public Performance getQuarter() {
        return quarter;
    }

    public void setQuarter(Performance quarter) {
        this.quarter = quarter;
    }

    public Performance getThisYear() {
        return thisYear;
    }

    public void setThisYear(Performance thisYear) {
        this.thisYear = thisYear;
    }
}
