package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

/**
 * Pager adapter of the daily-profit screen; the screen keeps only a field of this type and
 * builds no pager from it.
 */
public class DayProfitFragmentAdapter {
}
