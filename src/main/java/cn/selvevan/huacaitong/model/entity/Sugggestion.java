package cn.selvevan.huacaitong.model.entity;

/**
 * 意见反馈结果（无字段使用）
 */
public class Sugggestion {
}
