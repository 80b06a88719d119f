/*
 * Read-only fund performance for one period: return, peer rank and rank change, all kept as
 * display text rather than numbers.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金阶段业绩
 */
public class Performance {

    /**
     * 区间收益率
     */
    private String avgReturn;

    /**
     * 同类排名
     */
    private String rank;

    /**
     * 排名变化
     */
    private String rankChange;

    public String getAvgReturn() {
        return avgReturn;
    }

    public String getRank() {
        return rank;
    }

    public String getRankChange() {
        return rankChange;
    }
}
