package cn.selvevan.huacaitong.model.entity;

/**
 * 注册协议（无字段使用）
 */
public class RegisterAgreement {
}
