/*
 * Collects the app's server addresses as compile-time String constants. A few base hosts and
 * service path prefixes are declared first, and most endpoints are concatenated from them as host
 * + prefix + path; some H5 pages and outside sites are written as complete literals instead.
 * Interface fields are implicitly public static final, and these are constant expressions, so the
 * compiler folds each URL into one string and copies it into every class that reads it. Changing a
 * host or prefix here therefore needs those classes recompiled. Several endpoints end in "=", "/",
 * "&" or "?" and are complete only after the caller appends text.
 */
package cn.selvevan.huacaitong.config;

/**
 * 存储api接口，所有接口更改，修改api站点直接更改
 */

public interface HCTApi {

    /**
     * Most endpoints start from this host. Moving the API server means changing this literal,
     * because TEST_DOMAIN and BASE_DOMAIN further down are not part of any URL expression here.
     */
    String IP_HOST = "https://api.fund-app.example";
    /**
     * Has the same value as IP_HOST, but the H5 help and activity pages are built on it. That lets
     * those pages be pointed at a different host without moving the API calls.
     */
    String IP_HOST_H5 = "https://api.fund-app.example";
    String IP_PORT = "/api-hks/v1";
    String HK = "/api-hks/v1";//投资人
    String CFP = "/api-financial/v1";  //cfp
    String MESSAGE = "/api-msg/v1";//消息
    String WEB = "/api-web/v1";//web
    String PRODUCT = "/api-product/v1";
    String CFP_ACTIVE = "/api-active/v1";//活动
    /**
     * The download and product-detail URLs use this trade prefix, so they do not follow IP_PORT
     * when it changes.
     */
    String TRADE = "/api-trade/v1";//交易

    /*老版富友*/
    String POST_GET_PHOTO_UUID = IP_HOST + "/api-pays/v1" + "/payServer/app/getPicMd5";
    /**
     * These two inline "/api-pays/v1" instead of using IP_TESET_TALVATIA or GOLD_ACCOUNT, so a change
     * to that path must be made in all three places.
     */
    String POST_UPLOAD_PHOTO = IP_HOST + "/api-pays/v1" + "/payServer/app/changeCard";
    /**
     * The H5 payment pages (recharge, withdrawCash, bindCard, appChangeCard) repeat IP_HOST +
     * "/pays" inline rather than reading this constant, so editing it moves none of them.
     */
    String IP_TESET_H5_TALVATIA = IP_HOST + "/pays";
    /**
     * Has the same value as IP_GOLD_ACCOUNT, and that value equals IP_HOST + GOLD_ACCOUNT, which
     * the pay-server endpoints below use.
     */
    String IP_TESET_TALVATIA = IP_HOST + "/api-pays/v1";
    /**
     * This is the only endpoint built on IP_TESET_TALVATIA, so it changes whenever that base changes.
     */
    String POST_BALANCE_TALVATIA = IP_TESET_TALVATIA + "/payServer/app/checkBalance";
    /*富有账户*/
    String IP_GOLD_ACCOUNT = IP_HOST + "/api-pays/v1";
    /*富有账户替换*/
    String GOLD_ACCOUNT = "/api-pays/v1";

    /*新富友*/
    // 响应地址
    String TALVATIA_URL_CALLBACK = IP_HOST + "/fyPayBackValidate";
    // 富友支付SDK接入地址
    String FUYOU_SDK_PAY_ADDRESS = IP_HOST + "/pays/recharge.html";
    // H5充值接口  rechargeH5Url
    String TALVATIA_CHARGE = IP_HOST + "/pays/recharge.html";
    // H5查询充值 提现 列表flow/list
    String TALVATIA_CHARGE_WITHDRAW_FLOW = IP_HOST + "/api-pays/v1/payServer/app/tradeCtrl/list";
    // APP充值回调接口appRecharge
    String TALVATIA_CHARGE_CALLBACK = IP_HOST + "/api-pays/v1/payServer/app/recharge";
    // H5提现接口
    String TALVATIA_WITHDRAW = IP_HOST + "/pays/withdrawCash.html";
    // APP提现回调接口appWithdraw
    String TALVATIA_WITHDRAW_CALLBACK = IP_HOST + "/api-pays/v1/payServer/app/withDraw";
    // H5充值绑卡接口  h5BindCard
    String TALVATIA_ADD_CARD = IP_HOST + "/pays/bindCard.html";
    // H5换绑银行卡接口
    String TALVATIA_CHANGE_CARD = IP_HOST + "/pays/appChangeCard.html";
    // APP换绑银行卡接口
    String TALVATIA_CHANGE_CARD_CALLBACK = IP_HOST + "/api-pays/v1/payServer/app/FYChangeCardCallBack";
    // 获取RSA签名接口getSign
    String TALVATIA_RSA_SIGN = IP_HOST + "/api-pays/v1/payServer/app/getSign";
    // http://www-1.fuioupay.com:18670/mobile_pay 测试环境地址
    // https://mpay.fuioupay.com:16128 正式环境地址
    String TALVATIA_IP_MAIN = "https://mpay.fuioupay.com:16128";
    String TALVATIA_IP_TEST = "http://www-1.fuioupay.com:18670/mobile_pay";
    /**
     * This selects the payment host environment. In this file only GET_BAND_CARD_BIN is built on
     * it, so switching to TALVATIA_IP_TEST changes just that URL.
     */
    String TALVATIA_IP_HOST = TALVATIA_IP_MAIN;
    // 获取银行卡bin
    String GET_BAND_CARD_BIN = TALVATIA_IP_HOST + "/findPay/cardBinQuery.pay";
    // 预授权
    String POST_PAY_PREAUTH = IP_HOST + GOLD_ACCOUNT + "/payServer/app/preAuthCtrl";

    /*获取当前最新版本*/
    String GET_CHECK_APP_VERSION = IP_HOST + IP_PORT + "/pv/chkver";
    /*下载安装包*/
    String GET_DOWN_APK = IP_HOST + TRADE + "/app/download";

    /*获取账户信息 Hct*/
    String POST_FIX_PROFIT_LIST = IP_HOST + IP_PORT + "/common/orderRoute/getFixIncomOrder";//固定收益列表获取
    /**
     * Same controller as POST_COMMON_ORDER_GETALL but a different action ("getAllOrderList2"), so
     * the two are separate server calls.
     */
    String POST_ORDER_RECORD = IP_HOST + IP_PORT + "/common/orderRoute/getAllOrderList2";//平台收益列表
    String GET_YESTERDAY_PROFIT = IP_HOST + IP_PORT + "/getYestProfit";//平台和基金每日收益
    /*活动 Hct*/
    String POST_HOME_ACTIVITY_LIST = IP_HOST + IP_PORT + "/app/activityCtrl/getBananerActList";
    String POST_ACTIVITY_CENTER_LIST = IP_HOST + IP_PORT + "/app/activityCtrl/getActCenterList";
    String POST_SET_ACTIVITY_READED = IP_HOST + IP_PORT + "/app/activityCtrl/read";
    String POST_SET_ACTIVITY_ALL_READED = IP_HOST + IP_PORT + "/app/activityCtrl/readAll";

    /*应用中心*/
    String POST_APP_USERCARD_LIST = IP_HOST + IP_PORT + "/app/couponCtr/list";
    /**
     * Uses userCardCtr while the list call above uses couponCtr, so the two requests reach
     * different controllers.
     */
    String POST_APP_USERCARD_GETCARD = IP_HOST + IP_PORT + "/app/userCardCtr/getCard";

    String POST_APP_USERPOINTS_GETPOINTS = IP_HOST + IP_PORT + "/app/userPointsCtr/getPoints";
    String POST_APP_USERPOINTS_GETUSERPOINTS = IP_HOST + IP_PORT + "/app/userPointsCtr/getUserPointsByUserId";

    String POST_APP_POINTSHISTORY_LIST = IP_HOST + IP_PORT + "/app/pointsHistoryCtrl/list";
    String POST_APP_CARDS_LIST = IP_HOST + IP_PORT + "/app/cardsCtr/list";
    /*平台接口*/
    String POST_COMMON_PRODUCT_LIST = IP_HOST + IP_PORT + "/common/ProductInfoCtrl/getList";
    String POST_COMMON_PRODUCT_SINGLE = IP_HOST + IP_PORT + "/common/ProductInfoCtrl/getProductInfoById";
    /**
     * Built on TRADE rather than IP_PORT, unlike the rest of this product group.
     */
    String GET_COMMON_PRODUCT_LIST_DETAIL = IP_HOST + TRADE + "/api/backend/product/buildUrl";//产品详情地址
    String POST_COMMON_ORDERROUTE_CREATE = IP_HOST + IP_PORT + "/common/orderRoute/create";
    String POST_COMMON_ORDER_CREATE = IP_HOST + IP_PORT + "/common/orderRoute/createOrder";
    String POST_ORDERROUTE_CREATEFYORDER = IP_HOST + IP_PORT + "/common/orderRoute/createFYJZHOrder";
    String POST_COMMON_ORDER_GETALL = IP_HOST + IP_PORT + "/common/orderRoute/getAllOrderList";
    String POST_ORDERS = IP_HOST + IP_PORT + "/common/orderRoute/getOrderList";
    /**
     * Like the yesterday-profit call, this is mounted directly under the service prefix.
     */
    String POST_PAY_ORDER_FLOW = IP_HOST + IP_PORT + "/payValidate";
    String POST_COMMON_RESERVATION_SAVE = IP_HOST + IP_PORT + "/common/reservation/save";
    String POST_COMMON_RESERVATION_LIST = IP_HOST + IP_PORT + "/common/reservation/list";
    String POST_SEARCH_PRODUCT = IP_HOST + IP_PORT + "/common/ProductInfoCtrl/query";//搜索私募产品
    /*用户中心*/
    String POST_APP_PAY_GETLIST = IP_HOST + IP_PORT + "/app/paymentCtrl/getAllChannelList";
    String POST_APP_PAY_ACALIABLE_CARD = IP_HOST + IP_PORT + "/app/paymentCtrl/getUserPaymentInfo";
    String POST_APP_PAYMENT_ADD = IP_HOST + IP_PORT + "/app/paymentCtrl/add";
    /**
     * Calls unbindYmCard, while the constant below calls unbindCard; both go to paymentCtrl.
     */
    String GET_APP_PAY_UNBIND = IP_HOST + IP_PORT + "/app/paymentCtrl/unbindYmCard";
    String GET_APP_PAY_UNBIND_CHECK = IP_HOST + IP_PORT + "/app/paymentCtrl/unbindCard";
    /*公共*/
    String POST_USER_REGISTER = IP_HOST + IP_PORT + "/userInfo/registerCheck02";//用户注册并绑定
    String POST_CHECK_USER_REGISTER = IP_HOST + IP_PORT + "/userInfo/registerCheck01";//校验用户信息是否实存在

    String POST_USER_RESET_PASSWORD = IP_HOST + IP_PORT + "/userInfo/reSetPwd";//重置登录密码
    String POST_USER_LOGIN = IP_HOST + IP_PORT + "/userInfo/app/login";//登陆
    String POST_CHECK_MSGCODE = IP_HOST + IP_PORT + "/userInfo/checkMsgCode";//验证码验证
    String POST_CHECK_BUY = IP_HOST + IP_PORT + "/app/checkBuy";//买入时验证码验证
    String GET_USER_VERIFICATION_CODE = IP_HOST + IP_PORT + "/userInfo/getMsgCode";//获取验证码

    String GET_USER_REGISTER_IS_NEED_CODE = IP_HOST + IP_PORT + "/userInfo/registPreCheck";//获取注册之前是否需要验证码

    String POST_QUERY_IDENTITY = IP_HOST + IP_PORT + "/userInfo/getIdentity";//查询用户注册时候的身份

    /*指纹*/
    String POST_FINGER_PRINT_ENABLE = IP_HOST + WEB + "/api/user/fingerprint/enable";
    /**
     * The fingerprint endpoints use the WEB prefix, so they move with WEB and not with IP_PORT.
     */
    String POST_FINGER_PRINT_ENABLE_BY_PSW = IP_HOST + WEB + "/api/user/fingerprint/enableByPwd";
    String POST_FINGER_PRINT_VERIFY = IP_HOST + WEB + "/api/user/fingerprint/verify";

    /*意见反馈*/
    String POST_FEEDBACK = IP_HOST + TRADE + "/api/suggest/app/save";

    /*平台产品购买*/
    String POST_CHECK_IS_CANBUY = IP_HOST + IP_PORT + "/common/ProductInfoCtrl/check";//验证卡券是否可用 平台产品

    /*CFP登录查询*/
    String POST_CFP_PHONE = IP_HOST + IP_PORT + "/mgr/SysUserCtrl/getFinUser";//cfp通过手机号获取手机验证码

    /*我的模块KYC风险测评*/
    String GET_KYC_QUESTION_LIST = IP_HOST + IP_PORT + "/app/kycCtrl/list";//获取KYC问题列表
    String POST_KYC_SCORE_CALCULATE = IP_HOST + IP_PORT + "/app/kycCtrl/answerAll";//计算答卷分数
    String GET_KYC_LEVEL_MY = IP_HOST + IP_PORT + "/app/kycCtrl/getRiskLevelNew";//查询用户风险等级

    /*滟茗*/
    // 首页公告
    String GET_HOME_ANNOUNCEMENT = IP_HOST + CFP_ACTIVE + "/api/announcement/list/HuaCaiTong/top";

    /**
     * Unlike the tlsGet fund URLs below, this is a fixed path and takes no appended parameter
     * text.
     */
    String GET_FUND_EVERY_DAY_PROFIT = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/dailyEarning";

    /**
     * This ends in "params=fundCode=", so it is only usable after the fund code is appended. For
     * example, appending "000001" gives "...&params=fundCode=000001". Nothing here encodes the
     * appended text.
     */
    String GET_FUND_PERFORMANCE = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundPerformance&params=fundCode=";  //产品信息-基金-业绩走势
    /**
     * Ends in "params=" with no key, so the caller supplies the whole parameter text, key
     * included, after it.
     */
    String GET_GET_FUNDCODE = IP_HOST + IP_PORT + "/tlsGet?path=trade/getWalletFunds&params=";
    /**
     * Ends in "fundCode=", so only the code value is appended, for example
     * "...&params=fundCode=000001".
     */
    String GET_FUND_INFO = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundInfo&params=fundCode=";
    /**
     * Both NAV series URLs end in a bare "params=", so the caller writes the full parameter
     * string, as with GET_GET_FUNDCODE.
     */
    String GET_FUND_NAV_SERIES = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundNavSeries&params=";
    String GET_FUND_NAV_SERIES_NEW = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundMarket&params=";
    String GET_FUND_ANNOUNCEMENT = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundAnnouncement&params=fundCode=";
    /**
     * The same string as GET_FUND_INFO, so both resolve to one request. Editing one constant does
     * not change the other.
     */
    String GET_FUND_TARIFF = IP_HOST + IP_PORT + "/tlsGet?path=product/getFundInfo&params=fundCode=";  //产品信息-基金-费率结构
    /**
     * Ends in "&", so further query pairs are appended directly as "key=value" with no leading
     * separator.
     */
    String GET_YINGMI_TOKEN = IP_HOST + IP_PORT + "/tlsGet?path=pstore/session&";

    /**
     * These two asset queries sit directly under the service prefix, like the yesterday-profit
     * call.
     */
    String GET_INVEST_YINGMI_FUND = IP_HOST + IP_PORT + "/qryYmiFunds";
    String GET_INVEST_FUND = IP_HOST + IP_PORT + "/qryAllAssets";

    /**
     * Listing and searching hit different paths; the search URL adds a "/fundsearch" segment
     * before the same "fundInfoList".
     */
    String POST_FUND_INFO_LIST = IP_HOST + IP_PORT + "/fundInfoList";  //基金列表
    String POST_SEARCH_FUND_INFO_LIST = IP_HOST + IP_PORT + "/fundsearch/fundInfoList";  //搜索基金列表
    String POST_FUND_NAV_HIS = IP_HOST + IP_PORT + "/fundnavHisList";  //基金历史净值

    String GET_IKANG_URL = IP_HOST + WEB + "/api/merchant/frontend/iKang/Links";  //爱康卡链接

    /**
     * The YM_ endpoints here all share IP_HOST + IP_PORT + "/app/yingmiAPI", so moving that
     * gateway means editing each string.
     */
    String YM_GET_SINGLE_ORDER = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getFundOrder";  //获得基金单笔委托
    String YM_GET_ACCOUNT_INFO = IP_HOST + IP_PORT + "/app/yingmiAPI/account/info";  //获得基金用户信息
    String YM_GET_USER_STATUS = IP_HOST + IP_PORT + "/app/yingmiAPI/account/status";  //获得基金用户状态
    String YM_POST_PROCESSING_ORDER = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getProcessingFundOrders";  //获得基金交易中的订单列表
    /**
     * Differs from YM_POST_ORDER_LIST only by the "Old" suffix on the action name, so the two must
     * not be swapped.
     */
    String YM_POST_ORDER_LIST_BACK = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getFundOrdersOld"; //获得基金完成的订单列表
    String YM_POST_ORDER_LIST = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getFundOrders";  //获得基金完成的订单列表
    String YM_POST_OWNING_ORDER = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getFundShares"; //获得基金持仓
    String YM_GET_HKB_BALANCE = IP_HOST + IP_PORT + "/app/yingmiAPI/wallet/getWalletShares"; //获得基金钱包内余额等信息
    String YM_POST_HKB_ORDERS = IP_HOST + IP_PORT + "/app/yingmiAPI/wallet/getWalletOrders"; //获得基金钱包内订单列表
    String YM_POST_SUM_PROFIT = IP_HOST + IP_PORT + "/app/yingmiAPI/fund/getSumProfits"; //获取totalProfit信息
    String YM_GET_BANK_LIST = IP_HOST + IP_PORT + "/app/yingmiAPI/payment/getPaymentMethods"; //查询用户银行卡列表
    /**
     * Points at the account controller, while YM_POST_SUM_PROFIT points at the fund controller,
     * although both end in getSumProfits.
     */
    String YM_GET__HKB_TOTAL_PROFIT = IP_HOST + IP_PORT + "/app/yingmiAPI/account/getSumProfits"; //根据查询的fundId针对基金id的总收益金额
    String YM_GET_ACCOUNT_PROFIT = IP_HOST + IP_PORT + "/app/yingmiAPI/account/getProfits/oneFund";//根据查询的fundId针对基金id的总收益金额

    /*探路者*/
    String GET_PRIVATE_PRODUCT_LIST = IP_HOST + PRODUCT + "/privateProduct/app/list";//查询私募产品列表接口
    //我的
    String GET_USER_INFO = IP_HOST + GOLD_ACCOUNT + "/payServer/app/getPaymnetInfo";
    /**
     * GOLD_ACCOUNT is IP_HOST-relative, so these resolve to the same prefix as IP_GOLD_ACCOUNT,
     * for example ".../api-pays/v1/payServer/app/allAssets".
     */
    String GET_MYASSET_STATISTICS = IP_HOST + GOLD_ACCOUNT + "/payServer/app/allAssets";
    /**
     * The single HK-based entry in this group; the others here use GOLD_ACCOUNT, IP_PORT or WEB.
     */
    String GET_MANAGER_MONEY_ORDER_DETAIL = IP_HOST + HK + "/app/allAssets/typeOrders";
    String GET_All_BANKS = IP_HOST + GOLD_ACCOUNT + "/payServer/app/getBankList";
    String GET_All_PROVINCE = IP_HOST + IP_PORT + "/mgr/locationCtrl/getProAndCityList";
    /**
     * Built on the WEB prefix, like the insurance link below.
     */
    String GET_CHECK_BUSINESS_STATUS = IP_HOST + WEB + "/api/merchant/frontend/appFeatureToggles";
    String GET_INSURANCE_URL = IP_HOST + WEB + "/api/merchant/frontend/huakangyun/insurance";

    /*关于华采通*/
    String GET_AGREEMENT_URL = IP_HOST + CFP + "/brokerageAgreementCtrl/getHtmlAgreement";
    /**
     * The agreement endpoints share the CFP prefix and the brokerageAgreementCtrl path.
     */
    String POST_SIGNED_AGREEMENT = IP_HOST + CFP + "/brokerageAgreementCtrl/createBraAgreement";
    String GET_IS_SIGNED_AGREEMENT = IP_HOST + CFP + "/brokerageAgreementCtrl/financial/info";

    /*登录页*/
    String GET_MSG_CODE = IP_HOST + MESSAGE + "/sendVerificationCode";//发送短信验证码
    /**
     * The login-page code calls use the MESSAGE prefix, as does the message center below.
     */
    String GET_CHECK_MSG_CODE = IP_HOST + MESSAGE + "/validateCode";//验证短信验证码
    String GET_CHANGE_BANK_TOKEN = IP_HOST + MESSAGE + "/getToken";//得到修改银行卡之前需要的token
    /*消息中心*/
    String GET_QUERY_MESSAGE_STATUS = IP_HOST + MESSAGE + "/msgCtrl/haveUnReadMessage";//得到用户是否有未读消息
    /**
     * These six calls differ only in the msgCtrl action name.
     */
    String GET_MESSAGE_LIST = IP_HOST + MESSAGE + "/msgCtrl/getAll";//查询消息
    String GET_DELETE_ALL_MESSAGE = IP_HOST + MESSAGE + "/msgCtrl/deleteAll";//删除全部消息
    String GET_DELETE_ONE_MESSAGE = IP_HOST + MESSAGE + "/msgCtrl/deleteOne";//删除单个消息
    String GET_READ_ALL_MESSAGE = IP_HOST + MESSAGE + "/msgCtrl/readAll";//全部设为已读
    String GET_READ_ONE_MESSAGE = IP_HOST + MESSAGE + "/msgCtrl/readOne";//单个消息设成已读

    /*风险测评*/
    String GET_UPDATE_RISK_EVALUATION_LOGO = IP_HOST + HK + "/userInfo/updateNoticeTagLevel";

    // 私募产品详情 接口
    String GET_PRIVATE_SIGN_STATUS = IP_HOST + PRODUCT + "/privateProduct/getPrivateProductSignStatus";//审核用户的是否已经签署合同
    /**
     * Both private-product contract calls use the PRODUCT prefix.
     */
    String POST_SIGN_PRIVATE_CONTRACT = IP_HOST + PRODUCT + "/privateProduct/signPrivateProductAgreement";//同意合同

    /*探路者模块公共入口*/
    String GET_CONTRACT_ID = IP_HOST + HK + "/hc/getHCContactId";
    /**
     * Built on GOLD_ACCOUNT, unlike its neighbours here that use HK.
     */
    String GET_PAY_TOKEN = IP_HOST + GOLD_ACCOUNT + "/payServer/app/getTokenRandom";//在 SDK 中得到 token
    /**
     * Joined to the bare host with no service prefix, so no prefix constant affects it.
     */
    String POST_CONFIRM_ORDER = IP_HOST + "/confirmOrder";//在 SDK 中用来确认订单
    /**
     * Ends in "/", so a path segment is appended before the request is made.
     */
    String GET_CONTRACT_LIST = IP_HOST + HK + "/common/orderRoute/orderContract/";

    String POST_CONTRACT_ORDER_ID = IP_HOST + HK + "/hc/confirmOrderContact";

    /*滟茗*/
    // 获取滟茗渠道 SESSION
    String YM_GET_TOKEN = IP_HOST + IP_PORT + "/pay/getToken";

    // ~~~~~~~~~~~~~~~~~h5页面~~~~~~~~~~~~~~~~~~~~~~~

    // HKB转入
    String HKB_TRANSFER_IN = "https://api.fund-app.example/yingmiApp/index.html#/recharge";
    // HKB赎回
    String HKB_TRANSFER_OUT = "https://api.fund-app.example/yingmiApp/index.html#/withdrawCash";
    // 撤单
    String CANCEL_ORDER = "https://api.fund-app.example/yingmiApp/index.html#/cancelOrder";
    // 分红
    String DIVIDEND = "https://api.fund-app.example/yingmiApp/index.html#/reviseBonus";
    // 转换
    String CONVERT = "https://api.fund-app.example/yingmiApp/index.html#/transformation";
    // 买入
    String FUND_BUY = "https://api.fund-app.example/yingmiApp/index.html#/purchase";
    // 赎回
    String FUND_REDEEM = "https://api.fund-app.example/yingmiApp/index.html#/redeem";
    // 绑卡
    String YM_BIND_BANK = "https://api.fund-app.example/yingmiApp/index.html#/bindCard";
    // 解绑卡
    String YM_UN_BIND_BANK = "https://api.fund-app.example/yingmiApp/index.html#/unbindCard";
    // 投资者基本信息
    String YM_INVESTORINFO = "https://api.fund-app.example/yingmiApp/index.html#/investorInfo";
    //      销售牌照
    String YINGMI_COMPANY_DETAIL = "https://asset.yingmi.cn/sites/compliance/qualifications-mobile.html";
    //      风险评级
    String YM_RISK_LEVEL = IP_HOST + "/yingmi/riskAssessment.html";
    // 私募风险协议
    String INVESTOR_RISK_CONTRACT = IP_HOST + "/mobile/PrivateProductAgreement.html";
    /**
     * A standalone plain-http host. It is not derived from IP_HOST, and no constant here is built
     * on it.
     */
    String IP_YINGMI_UNBIND = "http://203.0.113.10";
    /**
     * Java rejects a constant initializer that reads a field declared further down by simple name.
     * This declaration must therefore stay above the gesture and push-message URLs that use it.
     */
    String ACCOUNT = "/api-account/v1";
    /**
     * The app identifier and "ANDROID" are fixed path segments, so any other platform would need
     * its own constant.
     */
    String GET_VERSION_CONTROL = IP_HOST + CFP_ACTIVE + "/api/app/version/HUA_CAI_TONG/ANDROID";//获取版本信息
    //    ~~~~~~~~~~~~~~~~~~~~~活动~~~~~~~~~~~~~~~~~~~~~~~~~
    String POST_GESTURE_GET_TIP = IP_HOST + ACCOUNT + "/api/userinfo/getPushMessage";//获取推送消息
    /*手势密码*/
    String POST_GESTURE_SAVE = IP_HOST + ACCOUNT + "/api/userinfo/saveGestureCipher";//保存手势密码
    /**
     * The gesture calls share ACCOUNT + "/api/userinfo" and differ only in the action name.
     */
    String POST_GESTURE_LOGIN = IP_HOST + ACCOUNT + "/api/userinfo/forgetGestureCipher";//忘记手势密码
    String POST_GESTURE_CLEAR_INFO = IP_HOST + ACCOUNT + "/api/userinfo/cleanGestureCipher";//清除手势密码
    // 华采通回款日历
    String BACK_MONER_CALENDAR = IP_HOST_H5 + "/mobile/calendarReturnMoney.html?";
    /**
     * Follows the same "HUA_CAI_TONG/ANDROID" path pattern as GET_VERSION_CONTROL but uses the
     * startpage route.
     */
    String GET_ACTIVITY_GUIDE_PIC = IP_HOST + CFP_ACTIVE + "/api/app/startpage/HUA_CAI_TONG/ANDROID";//获取启动页图片
    /*获取卡卷列表*/
    String CARDTICKET_LIST = IP_HOST + CFP_ACTIVE + "/api/couponWallet";//获取卡卷(优惠券)列表地址
    /*活动一*/
    String GET_BANNER_ACTIVITY = IP_HOST + HK + "/app/activityCtrl/list";//获得首页中部轮播列表

    /**
     * Not part of any URL expression here, so changing it moves no endpoint.
     */
    String TEST_DOMAIN = "https://api-test.fund-app.example";
    // 正式域名
    String BASE_DOMAIN = "https://api.fund-app.example";
    String HK_H5 = "";
    /**
     * The remaining activity and order-popup calls alternate between the HK and CFP_ACTIVE
     * prefixes.
     */
    String GET_COMMON_AGREEMENT = IP_HOST + HK + "/common/agreementCtrl/getUrl";
    String GET_ORDER_ACTIVITY = IP_HOST + CFP_ACTIVE + "/api/activity/getOrderResultPopMsg";// 下单之后活动弹窗
    /**
     * Goes through orderRoute under HK, while the order-result popup above uses CFP_ACTIVE.
     */
    String POST_HUAZAI_ACTIVITY = IP_HOST + HK + "/common/orderRoute/getPopMsg";//华仔活动
    /**
     * Built on CFP_ACTIVE, unlike the result query below, which goes through HK.
     */
    String GET_JINGHUA_QUERY_COUNT = IP_HOST + CFP_ACTIVE + "/api/activity/march";//查询境华活动
    String POST_JINGHUA_CREATEFORDER_RESULT = IP_HOST + HK + "/common/orderRoute/queryEncourage";//境华查询预约的活动结果

    /*新手报告加载的地址**/
    String GET_JINGHUA_CREATEFORDER_BEFORE = IP_HOST + HK + "/common/orderRoute/encourage/can/";//是否弹出灵境白银境华新手分析报告

    /**
     * HTML
     */
    // 问题：华采通和盈米类型的订单有什么区别？
    String QUESTION_RECORD_ORDER = IP_HOST_H5 + "/mobile/transactionRecord.html";
    // 问题：盈米投资资产的查看
    String QUESTION_INVEST_EXPLAIN = IP_HOST_H5 + "/mobile/InvestmentAssets.html";
    // 问题：理财经理购买的订单在哪管理？怎么查看？
    String QUESTION_MANAGE_ORDER = IP_HOST_H5 + "/mobile/FinancialOrderDescription.html";
    // 问题：基金订单的处理方式和状态的说明
    String QUESTION_FUND_ORDER = IP_HOST_H5 + "/mobile/FundOrderDescription.html";
    // 常见问题
    String H5_HELP_CENTER = IP_HOST_H5 + "/mobile/helpCenter.html";
    // 境华音乐分享
    String H5_JINGHUA_ACTIVITY = IP_HOST_H5 + "/mobile/activityOfMarch.html";
    // 万鑫推送
    String H5_PUSH_DETAIL = IP_HOST_H5 + "/mobile/detailOfPushHct.html";
    // 银行限额
    String H5_BANK_LIMIT_AMOUNT = IP_HOST_H5 + "/mobile/BankTable.html";
    // 华采通卡卷规则
    String H5_COUPON_RULE = IP_HOST_H5 + "/mobile/myDisCount.html";
    // 新闻详情
    String H5_NEWS_DETAIL = IP_HOST_H5 + "/mobile/showDocByTypeAndId.html";
    // 私募产品详情
    String PRIVATE_PRODUCT_DETAIL = IP_HOST_H5 + "/mobile/privateProductDetail.html";
    // 安全保障
    String H5_SECURITY_GURRANTEE = IP_HOST_H5 + "/mobile/security.html";
    // 分享URL
    String SHARE_URL = IP_HOST_H5 + "/mobile/promotion.html";
    /**
     * Like the other H5 documents, this is built on IP_HOST_H5, so it moves with that host and not
     * with IP_HOST.
     */
    String GET_PAY_DEAL = IP_HOST_H5 + "/mobile/showDocById.html";
}
