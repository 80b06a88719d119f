/*
 * Wrapper around a list of Nav values. getNavSeries returns null until the list is filled from
 * outside.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.Nav;
import java.util.List;

/**
 * 基金净值序列
 */
public class NavSeries {

    /**
     * 净值
     */
    private List<Nav> navSeries;

    public List<Nav> getNavSeries() {
        return navSeries;
    }
}
