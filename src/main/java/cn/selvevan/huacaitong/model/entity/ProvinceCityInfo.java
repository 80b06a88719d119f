/*
 * Province entry with its list of BelongCityBean cities, each a name and code pair, which together
 * form a two-level province-to-city tree.
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceCityInfo {

    /**
     * 省份名称
     */
    private String proName;

    /**
     * 所属城市
     */
    private List<BelongCityBean> belongCity;

    public String getProName() {
        return proName;
    }

    /**
     * Null until filled from outside. The list is returned by reference, not copied.
     */
    public List<BelongCityBean> getBelongCity() {
        return belongCity;
    }

    /**
     * 城市
     */
    public static class BelongCityBean {

        /**
         * 城市名称
         */
        private String cityName;

        /**
         * 城市代码
         */
        private String cityCode;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
