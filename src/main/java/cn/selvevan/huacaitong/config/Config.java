/*
 * Holds app-wide constants as implicit public static final fields of an interface: order and
 * payment status labels, order-type labels, risk, dividend, fund and share-fee labels, bank keys
 * with matching bank names, network error messages, screen density values and payment-channel
 * merchant settings. Most are fixed strings, including PAGE_SIZE, which holds the same 20 as
 * PER_PAGE_TEN in text form. The merchant number and key differ: each picks its test or main value
 * from HCTApplication.debug when the interface is first initialized.
 */
package cn.selvevan.huacaitong.config;

import cn.selvevan.huacaitong.HCTApplication;

/**
 * 用于APP中一些要共有的属性
 */
public interface Config {

    String VERSION_NAME = "2.0";

    /**
     * 每页显示条数
     */
    int PER_PAGE_TEN = 20;


    //订单状态
    String CONFIRM_STATUS_0 = "未确认";
    String CONFIRM_STATUS_1 = "确认失败";
    String CONFIRM_STATUS_2 = "确认成功";
    String CONFIRM_STATUS_3 = "部分确认成功";
    String CONFIRM_STATUS_4 = "认购成功";

    /**
     * Status 9 follows 4 with nothing between, so codes 5 to 8 have no label here.
     */
    String CONFIRM_STATUS_9 = "已撤单";

    /**
     * 订单编号
     */
    String ORDER_CODE_039 = "定投申购";
    /**
     * Order-type labels are keyed by the code after ORDER_CODE_; the numeric codes and the
     * W-prefixed codes form separate series.
     */
    String ORDER_CODE_022 = "申购";
    String ORDER_CODE_020 = "认购";
    String ORDER_CODE_024 = "赎回";

    String ORDER_CODE_145 = "强行调减";
    String ORDER_CODE_144 = "强行调增";
    String ORDER_CODE_029 = "修改分红方式";
    String ORDER_CODE_036 = "转换";
    String ORDER_CODE_135 = "非交易过户转出确认";
    String ORDER_CODE_134 = "非交易过户转入确认";

    String ORDER_CODE_142 = "强制赎回";

    String ORDER_CODE_W01 = "华康宝充值";
    String ORDER_CODE_W02 = "华康宝快速提现";
    String ORDER_CODE_W03 = "华康宝普通赎回";
    String ORDER_CODE_W04 = "华康宝购买";
    String ORDER_CODE_W05 = "赎回到华康宝";
    String ORDER_CODE_W06 = "转换到华康宝";
    String ORDER_CODE_W07 = "华康宝支付";
    String ORDER_CODE_W08 = "华康宝退款";
    String ORDER_CODE_W09 = "分红自动充值";
    String ORDER_CODE_W10 = "退款自动充值";
    String ORDER_CODE_W11 = "华康宝支付的定投申购";


    //支付信息
    String PAY_STATUS_0 = "处理中";
    String PAY_STATUS_1 = "扣款失败";
    String PAY_STATUS_2 = "扣款成功";
    String PAY_STATUS_3 = "未支付";

    /**
     * Each payment channel has a display name and, in the matching _KEY constant, a one-letter
     * key.
     */
    String PAY_K = "拉卡拉支付";
    String PAY_K_KEY = "K";
    String PAY_Y = "翼支付";
    String PAY_Y_KEY = "Y";
    String PAY_S = "新浪支付";
    String PAY_S_KEY = "S";

    //分页加载
    String PAGE_SIZE = "20";
    /*
     *风险等级
     */
    String RISK_ZERO = "未评估过";
    /**
     * Labels run from RISK_ZERO, meaning not yet assessed, up to RISK_FIVE for the highest level.
     */
    String RISK_ONE = "低风险";
    String RISK_TWO = "中低风险";
    String RISK_THREE = "中风险";
    String RISK_FOUR = "中高风险";
    String RISK_FIVE = "高风险";
    /*
     *分红方式
     */
    String dividendMethod_0 = "红利资金再投";
    String dividendMethod_1 = "现金分红";
    /*
     *基金类型
     */
    String FUND_ONE = "股票型";
    String FUND_TWO = "债券型";
    String FUND_THREE = "混合型";
    String FUND_FOUR = "货币型";
    String FUND_FIVE = "保本型";

    String FUND_SIX = "指数型";
    String FUND_SEVEN = "QDII";
    String FUND_ZERO = "其他类型";
    String FUND_Y1 = "商品型";
    /*
    * 份额收费模式
    * */
    String SHARE_TYPE_A = "前收费";
    String SHARE_TYPE_B = "后端收费";
    String SHARE_TYPE_C = "类收费";
    /*
     *支付银行名称key
     */
    String PAY_BANK_002_KEY = "002";
    /**
     * Bank keys are three-digit strings from 002 to 019; each pairs with the PAY_BANK constant of
     * the same suffix below, so key 007 goes with PAY_BANK_007.
     */
    String PAY_BANK_003_KEY = "003";
    String PAY_BANK_004_KEY = "004";
    String PAY_BANK_005_KEY = "005";

	String PAY_BANK_006_KEY = "006";
	String PAY_BANK_007_KEY = "007";
	String PAY_BANK_008_KEY = "008";
	String PAY_BANK_009_KEY = "009";

	String PAY_BANK_010_KEY = "010";
	String PAY_BANK_011_KEY = "011";
	String PAY_BANK_012_KEY = "012";
	String PAY_BANK_013_KEY = "013";

	String PAY_BANK_014_KEY = "014";
	String PAY_BANK_015_KEY = "015";
	String PAY_BANK_016_KEY = "016";
	String PAY_BANK_017_KEY = "017";
	String PAY_BANK_018_KEY = "018";
	String PAY_BANK_019_KEY = "019";

    String PAY_BANK_002 = "工商银行";
    String PAY_BANK_003 = "农业银行";
    String PAY_BANK_004 = "中国银行";
	String PAY_BANK_005 = "建设银行";

	String PAY_BANK_006 = "交通银行";
	String PAY_BANK_007 = "招商银行";
	String PAY_BANK_008 = "广发银行";
	String PAY_BANK_009 = "中信银行";

	String PAY_BANK_010 = "浦发银行";
	String PAY_BANK_011 = "深圳发展";
	String PAY_BANK_012 = "兴业银行";
	String PAY_BANK_013 = "光大银行";

	String PAY_BANK_014 = "民生银行";
	String PAY_BANK_015 = "北京银行";
	String PAY_BANK_016 = "上海银行";
	String PAY_BANK_017 = "平安银行";

	String PAY_BANK_018 = "邮储银行";
	String PAY_BANK_019 = "华夏银行";

	String CHANNEL_HCT = "1";//成长版渠道号
    
    String HUAKANGBAO_CODE = "000509";
	String HUAKANGBAO_CODE_NEW = "001826";
    
    //错误提示
    String NET_ERROR = "无网络连接，请检查网络设置";
    String LOAD_FAIL = "加载失败,请稍后重试!";
    String NET_ERROR_OVER_TIME = "网络连接超时，请检查网络设置";
    String SERVER_ERROR = "服务开小差，请稍后重试";
    
    //服务器配置
	String MOBILE_TYPE = "1"; //手机型号为安卓
	/**
	 * Kept as float so that a ratio such as XXH_DPI / M_DPI gives 3.0 without integer truncation.
	 */
	float M_DPI = 160.0F; //mdpi
	float H_DPI = 240.0F; //hdpi
	float XH_DPI = 320.0F; //xhdpi
	float XXH_DPI = 480.0F; //xxhdpi
	float XXXH_DPI = 640.0F; //xxxhdpi
    //模板ID
    String MSG_TEMP_ID = "144829";
    
    //盈米投资人识别码
	String YINGMI_BROKER_ID = "YOUR_YINGMI_BROKER_ID";

    /**
     * 安智定投
     * BEGIN
     */

    String HUACAITONG_KEY = "YOUR_HUACAITONG_KEY";             //通讯公钥
    String HUACAITONG_SECRET = "YOUR_HUACAITONG_SECRET";            //通讯私钥

    /**
     * END
     */

    /**
     * 富友支付
     * BEGIN
     */

    //商户号
    String TALVATIA_MCHNTCD_TEST = "YOUR_TALVATIA_MCHNTCD_TEST";
    String TALVATIA_MCHNTCD_MAIN = "YOUR_TALVATIA_MCHNTCD_MAIN";
    /**
     * Not a compile-time constant: it is evaluated once, at interface initialization, so changing
     * HCTApplication.debug afterwards does not switch it between TALVATIA_MCHNTCD_TEST and
     * TALVATIA_MCHNTCD_MAIN.
     */
    String TALVATIA_MCHNTCD = HCTApplication.debug ? Config.TALVATIA_MCHNTCD_TEST : Config.TALVATIA_MCHNTCD_MAIN;
    //商户密钥
    String TALVATIA_MCHNTKEY_TEST = "YOUR_TALVATIA_MCHNTKEY_TEST";
    String TALVATIA_MCHNTKEY_MAIN = "YOUR_TALVATIA_MCHNTKEY_MAIN";
    /**
     * Chosen the same way as TALVATIA_MCHNTCD and from the same flag, so the merchant number and
     * key are picked by one setting.
     */
    String TALVATIA_MCHNTKEY = HCTApplication.debug ? Config.TALVATIA_MCHNTKEY_TEST : Config.TALVATIA_MCHNTKEY_MAIN;
    //返回key
    String TALVATIA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDcp9NU29EfqPReJLGBS0WZwCKxORrc4IQpKbup1cF4KzQnpMCwcJXF9KW1vJ/ZzOMwAlGfhq2V96MGPOO6T/Zkesasjdmy19wnOdzDxGXu2pEMbFMDOonYxf1m5/VNs2+TZ18eyW585XefXoNlYCzg6RJmXK0fZ1UPAU9ZxgocEQIDAQAB";


    /**
     * END
     */

}
