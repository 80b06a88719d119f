package cn.selvevan.huacaitong.model.entity;

/**
 * 华康宝收益
 */
public class HKBProfit {
}
