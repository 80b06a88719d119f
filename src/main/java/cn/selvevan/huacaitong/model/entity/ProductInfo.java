package cn.selvevan.huacaitong.model.entity;

/**
 * 华康币交易的产品详情的基本信息
 */
public class ProductInfo {
}
