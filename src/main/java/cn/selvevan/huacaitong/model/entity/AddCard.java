package cn.selvevan.huacaitong.model.entity;

/**
 * 绑卡结果（无字段使用）
 */
public class AddCard {
}
