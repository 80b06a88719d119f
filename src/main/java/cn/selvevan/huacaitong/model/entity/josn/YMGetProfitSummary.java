/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package cn.selvevan.huacaitong.model.entity.josn;

public class YMGetProfitSummary {
}
