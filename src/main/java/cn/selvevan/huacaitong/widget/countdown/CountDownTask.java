package cn.selvevan.huacaitong.widget.countdown;

/**
 * 倒计时任务 (首页产品列表保留的字段类型, 当前未使用)
 */
public class CountDownTask {
}
