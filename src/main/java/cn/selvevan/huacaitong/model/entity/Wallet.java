package cn.selvevan.huacaitong.model.entity;

/**
 * 收益汇总：钱包部分（无字段使用）
 */
public class Wallet {
}
