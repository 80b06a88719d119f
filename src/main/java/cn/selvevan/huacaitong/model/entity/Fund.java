package cn.selvevan.huacaitong.model.entity;

/**
 * 收益汇总：基金部分（无字段使用）
 */
public class Fund {
}
