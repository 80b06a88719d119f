package cn.selvevan.huacaitong.model.entity;

/**
 * 兑换卡券结果（无字段使用）
 */
public class ExchangeCoupon {
}
