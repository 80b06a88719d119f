package cn.selvevan.huacaitong.model.entity;

/**
 * 收益汇总：处理中部分（无字段使用）
 */
public class Processing {
}
