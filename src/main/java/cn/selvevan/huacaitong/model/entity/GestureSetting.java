package cn.selvevan.huacaitong.model.entity;

/**
 * 手势设置（应用级持有，目前无内容）
 */
public class GestureSetting {
}
