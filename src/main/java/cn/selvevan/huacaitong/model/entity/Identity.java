package cn.selvevan.huacaitong.model.entity;

/**
 * 基金交易平台身份（无字段使用）
 */
public class Identity {
}
