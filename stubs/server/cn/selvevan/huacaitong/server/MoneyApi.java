// Stand-in for the app's API server, which cannot be had: the supervised account (balance, pay
// tokens, top-up and withdraw callbacks, flow), bank cards, orders and contracts, assets, coupons,
// the fund platform's account/shares/orders/wallet, and the bank-payment SDK's gateway.
package cn.selvevan.huacaitong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import cn.selvevan.huacaitong.config.HCTApi;

import static cn.selvevan.huacaitong.server.ApiServer.fail;
import static cn.selvevan.huacaitong.server.ApiServer.page;
import static cn.selvevan.huacaitong.server.ApiState.DAY;
import static cn.selvevan.huacaitong.server.ApiState.arr;
import static cn.selvevan.huacaitong.server.ApiState.bool;
import static cn.selvevan.huacaitong.server.ApiState.date;
import static cn.selvevan.huacaitong.server.ApiState.dbl;
import static cn.selvevan.huacaitong.server.ApiState.lng;
import static cn.selvevan.huacaitong.server.ApiState.mask;
import static cn.selvevan.huacaitong.server.ApiState.money;
import static cn.selvevan.huacaitong.server.ApiState.obj;
import static cn.selvevan.huacaitong.server.ApiState.pick;
import static cn.selvevan.huacaitong.server.ApiState.round2;
import static cn.selvevan.huacaitong.server.ApiState.str;
import static cn.selvevan.huacaitong.server.ApiState.sub;

final class MoneyApi {

    /** Order states, as the holdings screen asks for them (qryType). */
    static final String HOLDING = "2", CONFIRMING = "3", REPAID = "4";

    private MoneyApi() {
    }

    static void register(ApiServer s) {
        // supervised account
        s.route(HCTApi.POST_BALANCE_TALVATIA, r -> {
            JsonObject u = account(r);
            checkSign(r);
            return obj("ca_balance", money(dbl(u, "balance")));
        });
        s.route(HCTApi.GET_PAY_TOKEN, r -> {
            JsonObject u = r.user();
            String token = r.state.randomToken();
            r.state.payTokens.put(token, obj("userId", str(u, "id"), "until", r.state.now() + r.state.smsTtlMillis));
            return token;
        });
        s.route(HCTApi.POST_CONFIRM_ORDER, MoneyApi::confirmOrder);
        s.route(HCTApi.GET_ORDER_ACTIVITY, MoneyApi::orderActivity);
        s.route(HCTApi.TALVATIA_CHARGE_WITHDRAW_FLOW, MoneyApi::flowList);
        s.route(HCTApi.TALVATIA_CHARGE_CALLBACK, MoneyApi::rechargeNotify);
        s.route(HCTApi.TALVATIA_WITHDRAW_CALLBACK, MoneyApi::withdrawNotify);
        // orders, contracts, assets
        s.route(HCTApi.GET_MYASSET_STATISTICS, MoneyApi::assets);
        s.route(HCTApi.GET_MANAGER_MONEY_ORDER_DETAIL, MoneyApi::holdings);
        s.route(HCTApi.POST_ORDER_RECORD, MoneyApi::orderRecords);
        s.routePrefix(HCTApi.GET_CONTRACT_LIST, r -> {
            JsonObject o = order(r, r.path.substring(ApiServer.path(HCTApi.GET_CONTRACT_LIST).length()));
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(productOf(r.state, o), "agreements")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("contractUrl", withOrder(str(c, "contractUrl"), o));
                list.add(c);
            }
            return list;
        });
        s.route(HCTApi.GET_CONTRACT_ID, r -> "HCC" + str(r.user(), "id"));
        s.route(HCTApi.POST_CONTRACT_ORDER_ID, r -> {
            JsonObject o = order(r, r.need("orderId", "订单不存在"));
            if (!("HCC" + str(o, "userId")).equals(r.p("contractID"))) throw fail("合同编号不正确");
            if ("1".equals(str(o, "SPSignStatus"))) throw fail("该订单合同已签署");
            o.addProperty("SPSignStatus", "1");
            return "合同签署成功";
        });
        // bank cards
        s.route(HCTApi.POST_APP_PAY_GETLIST, r -> {
            JsonObject u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : arr(u, "cards")) list.add(hkPayment(u, e.getAsJsonObject()));
            return list;
        });
        s.route(HCTApi.POST_APP_PAY_ACALIABLE_CARD, r -> {
            JsonObject u = r.user();
            JsonObject c = card(u);
            JsonObject o = obj("accountName", str(u, "realName"), "identityNo", str(u, "identity"), "phone", str(u, "name"));
            if (c != null) {
                for (String k : new String[]{"paymentMethodId", "paymentId", "bankName", "bankId", "paymentNo", "cardStatus", "supportCompany"}) {
                    o.addProperty(k, str(c, k));
                }
            }
            return str(u, "realName").isEmpty() && c == null ? null : o;
        });
        s.route(HCTApi.GET_APP_PAY_UNBIND_CHECK, r -> {
            JsonObject u = r.user();
            if (findCard(u, r.p("paymentMethodId"), r.p("paymentNo")) == null) throw fail("银行卡不存在");
            for (JsonObject o : ordersOf(r.state, u)) if (!REPAID.equals(status(r.state, o))) return false;
            return true;
        });
        s.route(HCTApi.GET_APP_PAY_UNBIND, r -> {
            JsonObject u = r.user();
            JsonObject c = findCard(u, r.p("paymentMethodId"), r.p("paymentNo"));
            if (c == null || !"4".equals(str(c, "supportCompany"))) return false;
            arr(u, "cards").remove(c);
            JsonObject ym = sub(u, "ym");
            if (ym != null) removeBy(arr(ym, "paymentMethods"), "paymentMethodId", str(c, "paymentMethodId"));
            return true;
        });
        s.route(HCTApi.POST_APP_PAYMENT_ADD, MoneyApi::addFundCard);
        s.route(HCTApi.GET_USER_INFO, r -> {
            JsonObject u = r.user();
            if (findCard(u, r.p("paymentId"), null) == null) throw fail("银行卡不存在");
            return obj("realName", str(u, "realName"), "idNo", str(u, "identity"), "phone", str(u, "name"),
                    "companyInfo", str(r.state.config.getAsJsonObject("merchant"), "name"));
        });
        s.route(HCTApi.GET_All_BANKS, r -> r.state.config.getAsJsonArray("banks"));
        s.route(HCTApi.GET_All_PROVINCE, r -> r.state.config.getAsJsonArray("provinces"));
        s.route(HCTApi.GET_CHANGE_BANK_TOKEN, r -> {
            JsonObject u = r.user();
            String token = r.state.randomToken();
            u.add("smsToken", obj("token", token, "until", r.state.now() + r.state.smsTtlMillis));
            return token;
        });
        s.route(HCTApi.GET_MSG_CODE, r -> {
            String phone = UserApi.phone(r, "mobile");
            JsonObject u = r.state.userByPhone(phone);
            JsonObject t = u == null ? null : sub(u, "smsToken");
            if (t == null || !str(t, "token").equals(r.p("token")) || lng(t, "until") < r.state.now()) {
                throw fail("短信凭证已失效，请重新获取");
            }
            u.remove("smsToken");
            r.state.sendCode(phone, "card");
            return "验证码已发送";
        });
        s.route(HCTApi.GET_CHECK_MSG_CODE, r -> {
            String phone = UserApi.phone(r, "mobile");
            if (!r.state.takeCode(phone, r.p("code"))) throw fail("验证码错误或已过期");
            r.state.markVerified("card:" + phone);
            return true;
        });
        s.route(HCTApi.POST_GET_PHOTO_UUID, MoneyApi::uploadPhoto);
        s.route(HCTApi.POST_UPLOAD_PHOTO, MoneyApi::changeCard);
        // coupons
        s.route(HCTApi.POST_APP_USERCARD_LIST, MoneyApi::coupons);
        s.routePrefix(HCTApi.CARDTICKET_LIST + "/", MoneyApi::useGiftCard);
        // fund platform
        s.route(HCTApi.YM_GET_ACCOUNT_INFO, r -> {
            JsonObject ym = sub(r.user(), "ym");
            return ym == null ? null : pick(ym, "accountId", "hkbFundCode", "hkbFundName", "riskGrade");
        });
        s.route(HCTApi.YM_GET_USER_STATUS, r -> {
            JsonObject u = r.user();
            JsonObject ym = fundAccount(r);
            boolean risk = dbl(ym, "riskGrade") > 0, ready = bool(ym, "adequancyInfoReady");
            return obj("realName", str(u, "realName"), "mobile", str(u, "name"),
                    "hasBindCard", arr(ym, "paymentMethods").size() > 0, "riskGrade", str(ym, "riskGrade"),
                    "checkRiskLevel", risk, "adequancyInfoReady", ready,
                    "riskLevel", obj("riskGrade", str(ym, "riskGrade"), "checkRiskLevel", risk, "adequancyInfoReady", ready));
        });
        s.route(HCTApi.YM_GET_TOKEN, r -> {
            // The first card bound on the fund platform's page opens the account, so a user
            // without one gets a token too (kept on the user).
            JsonObject ym = sub(r.user(), "ym") == null ? r.user() : fundAccount(r);
            String token = r.state.randomToken();
            ym.addProperty("sessionToken", token);
            return token;
        });
        s.route(HCTApi.YM_GET_BANK_LIST, r -> list(fundAccount(r), "paymentMethods"));
        s.route(HCTApi.YM_POST_OWNING_ORDER, r -> {
            JsonObject ym = fundAccount(r);
            List<JsonObject> shares = shares(r.state, ym);
            if (r.p("shareId") == null) return shares;
            for (JsonObject o : shares) if (str(o, "shareId").equals(r.p("shareId"))) return o;
            throw fail("持仓不存在");
        });
        s.route(HCTApi.YM_POST_PROCESSING_ORDER, r -> list(fundAccount(r), "processing"));
        s.route(HCTApi.YM_POST_ORDER_LIST, r -> page(r, list(fundAccount(r), "orders"), "page", "size", 0, 20));
        s.route(HCTApi.YM_POST_ORDER_LIST_BACK, r -> page(r, list(fundAccount(r), "orders"), "page", "size", 0, 20));
        s.route(HCTApi.YM_GET_SINGLE_ORDER, r -> {
            JsonObject ym = fundAccount(r);
            String id = r.need("orderId", "订单不存在");
            for (String k : new String[]{"processing", "orders"}) {
                for (JsonElement e : arr(ym, k)) if (str(e.getAsJsonObject(), "orderId").equals(id)) return e;
            }
            throw fail("订单不存在");
        });
        s.route(HCTApi.YM_POST_SUM_PROFIT, r -> {
            JsonObject ym = fundAccount(r);
            double asset = 0, profit = 0, last = 0, processing = 0;
            for (JsonObject o : shares(r.state, ym)) {
                asset += dbl(o, "totalShareAsset");
                profit += dbl(o, "accumulatedProfit");
                last += dbl(o, "previousProfit");
            }
            for (JsonElement e : arr(ym, "processing")) processing += dbl(e.getAsJsonObject(), "tradeAmount");
            return obj("totalShareAsset", money(asset), "accumulatedProfit", money(profit), "previousProfit", money(last),
                    "procTradeAmount", money(processing), "oldTotalShareAsset", money(asset), "oldAccumulatedProfit", money(profit));
        });
        s.route(HCTApi.YM_GET_HKB_BALANCE, r -> list(fundAccount(r), "walletShares"));
        s.route(HCTApi.YM_POST_HKB_ORDERS, r -> page(r, list(fundAccount(r), "walletOrders"), "page", "size", 0, 20));
        s.route(HCTApi.GET_FUND_EVERY_DAY_PROFIT, r -> {
            List<JsonObject> days = walletProfits(r.state, fundAccount(r));
            double total = 0;
            for (JsonObject d : days) total += dbl(d, "profit");
            ApiServer.Reply p = page(r, days, 0, 180);
            return obj("total", round2(total), "daily", ApiServer.GSON.toJsonTree(p.result));
        });
        s.route(HCTApi.YM_GET__HKB_TOTAL_PROFIT, r -> {
            List<JsonObject> days = walletProfits(r.state, fundAccount(r));
            double total = 0;
            for (JsonObject d : days) total += dbl(d, "profit");
            JsonObject o = obj("profit_sum", money(total), "last_day_profit", days.isEmpty() ? "0.00" : str(days.get(0), "profit"));
            if ("1".equals(r.p("type"))) o.add("list_details", ApiServer.GSON.toJsonTree(days));
            return o;
        });
        s.routeTls("trade/getWalletFunds", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : r.state.users) {
                JsonObject ym = sub(u, "ym");
                if (ym == null || !str(ym, "accountId").equals(r.tls().get("accountId"))) continue;
                for (JsonElement e : arr(ym, "walletShares")) list.add(pick(e.getAsJsonObject(), "fundCode", "fundName"));
            }
            return ApiServer.Reply.bare(list);
        });
        // the bank-payment SDK's gateway (its own resp_code protocol)
        s.route("/app/info", gateway(r -> {
            JsonObject m = merchant(r);
            return obj("mchnt_nm", str(m, "name"), "bank_list", m.get("bankList"));
        }));
        s.route("/app/jzh/pay", gateway(MoneyApi::gatewayPay));
        for (JsonObject o : s.state().orders) fillDates(o);
    }

    // ---------------------------------------------------------------- settling matured orders

    /** Pays back every order whose term has ended: principal plus interest into the account. */
    static void settle(ApiState state) {
        for (JsonObject o : state.orders) {
            if (bool(o, "settled") || lng(o, "clearDate") > state.now()) continue;
            o.addProperty("settled", true);
            JsonObject u = state.userById(str(o, "userId"));
            if (u == null) continue;
            double back = payBack(o);
            u.addProperty("balance", round2(dbl(u, "balance") + back));
            o.addProperty("payBackAmt", round2(back));
            flow(state, u, "+", back, 4, str(o, "productName") + "回款");
            state.notify(u, "5", "回款到账", str(o, "productName") + "已到期，本息" + money(back) + "元已转入您的监管账户。");
        }
    }

    static String status(ApiState state, JsonObject o) {
        if (bool(o, "settled") || lng(o, "clearDate") <= state.now()) return REPAID;
        return state.now() < lng(o, "dividendDate") ? CONFIRMING : HOLDING;
    }

    /** Principal plus the interest of the whole term. */
    static double payBack(JsonObject o) {
        return dbl(o, "amount") + interest(o, lng(o, "clearDate"));
    }

    /** Interest earned up to the given time, at the product rate plus any rate coupon. */
    static double interest(JsonObject o, long until) {
        long days = Math.max(0, (Math.min(until, lng(o, "clearDate")) - lng(o, "dividendDate")) / DAY);
        return round2(dbl(o, "amount") * (dbl(o, "rate") + dbl(o, "extraRate")) / 100 * days / 365);
    }

    // ---------------------------------------------------------------- accounts and cards

    static JsonObject card(JsonObject u) {
        for (JsonElement e : arr(u, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(str(c, "supportCompany"))) return c;
        }
        return null;
    }

    private static JsonObject findCard(JsonObject u, String id, String no) {
        for (JsonElement e : arr(u, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && (id.equals(str(c, "paymentMethodId")) || id.equals(str(c, "paymentId")))) return c;
            if (id == null && no != null && no.equals(str(c, "paymentNo"))) return c;
        }
        return null;
    }

    /** The user of a supervised account; one is opened by binding a card. */
    private static JsonObject account(ApiServer.Req r) {
        JsonObject u = r.user();
        if (card(u) == null) throw fail("您还没有开通监管账户");
        return u;
    }

    private static JsonObject hkPayment(JsonObject u, JsonObject c) {
        JsonObject o = pick(c, "paymentId", "paymentMethodId", "bankId", "bankName", "paymentNo", "phone",
                "supportCompany", "cardStatus", "changeCardResult", "cardType", "dayMaximum", "sigelMaximum");
        o.addProperty("accountName", str(u, "realName"));
        o.addProperty("accountNameEncry", mask(str(u, "realName"), 0, 1));
        o.addProperty("identityNo", str(u, "identity"));
        o.addProperty("identityNoEncry", mask(str(u, "identity"), 4, 4));
        o.addProperty("paymentNoEncry", mask(str(c, "paymentNo"), 4, 4));
        o.addProperty("phoneEncry", mask(str(c, "phone"), 3, 4));
        o.addProperty("bankOrgId", str(c, "bankId"));
        return o;
    }

    private static void removeBy(JsonArray a, String key, String value) {
        for (int i = a.size() - 1; i >= 0; i--) if (str(a.get(i).getAsJsonObject(), key).equals(value)) a.remove(i);
    }

    private static Object addFundCard(ApiServer.Req r) {
        JsonObject u = r.user();
        JsonObject ym = sub(u, "ym");
        if (ym == null || !str(ym, "accountId").equals(r.p("accountId"))) throw fail("基金账户不存在");
        String id = r.need("paymentMethodId", "银行卡信息不完整");
        String no = r.need("paymentNo", "银行卡信息不完整");
        if (findCard(u, id, null) != null) throw fail("该银行卡已绑定");
        arr(ym, "paymentMethods").add(obj("paymentType", "bank", "paymentMethodId", id, "bankName", "",
                "phone", r.p("phone"), "protocolStatus", "1", "paymentNo", no));
        arr(u, "cards").add(obj("paymentId", id, "paymentMethodId", id, "paymentNo", no, "phone", r.p("phone"),
                "supportCompany", "4", "cardStatus", "1"));
        return "绑卡成功";
    }

    private static Object uploadPhoto(ApiServer.Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) throw fail("请选择要上传的图片");
        String picId = r.need("picId", "图片编号不能为空");
        String md5 = ApiState.md5(file);
        r.state.photos.add(obj("picId", picId, "picMd5", md5, "size", file.length, "cts", r.state.now()));
        return obj("picId", picId, "picMd5", md5);
    }

    private static Object changeCard(ApiServer.Req r) {
        JsonObject u = r.user();
        JsonObject c = findCard(u, r.need("oldPaymentId", "原银行卡不存在"), null);
        if (c == null) throw fail("原银行卡不存在");
        String bankCd = r.need("bankCd", "请选择开户行");
        JsonObject bank = null;
        for (JsonElement e : r.state.config.getAsJsonArray("banks")) {
            if (str(e.getAsJsonObject(), "bankCode").equals(bankCd)) bank = e.getAsJsonObject();
        }
        if (bank == null) throw fail("不支持该银行");
        String cardNo = r.need("cardNo", "请输入银行卡号");
        if (!cardNo.matches("\\d{16,19}")) throw fail("请输入正确的银行卡号");
        if (cardNo.equals(str(c, "paymentNo"))) throw fail("新卡不能与原卡相同");
        String cityId = r.need("cityId", "请选择开户城市");
        String pic1 = r.p("picId01"), pic2 = r.p("picId02");
        boolean photos = pic1 != null && pic2 != null;
        if (photos) {
            if (!uploaded(r.state, pic1, u) || !uploaded(r.state, pic2, u)) throw fail("请先上传证件照片");
        } else if (!r.state.takeVerified("card:" + str(u, "name"))) {
            throw fail("请先完成短信验证");
        }
        JsonObject change = obj("bankId", bankCd, "bankName", str(bank, "bankName"), "paymentNo", cardNo, "cityId", cityId,
                "subBankName", r.p("subBankName"), "region", r.p("region"), "ssn", r.p("mchnt_txn_ssn"));
        if (photos) {
            // With photos the change waits for a manual review.
            c.add("pendingChange", change);
            c.addProperty("cardStatus", "10");
            r.state.notify(u, "4", "换卡申请已提交", "您的换卡申请已提交，我们将在1-3个工作日内完成审核。");
        } else {
            for (String k : new String[]{"bankId", "bankName", "paymentNo", "cityId", "subBankName"}) c.addProperty(k, str(change, k));
            c.addProperty("cardStatus", "1");
            c.addProperty("changeCardResult", "200");
            r.state.notify(u, "4", "换卡成功", "您的监管账户银行卡已更换为" + str(bank, "bankName") + "（尾号"
                    + cardNo.substring(cardNo.length() - 4) + "）。");
        }
        return true;
    }

    private static boolean uploaded(ApiState state, String picId, JsonObject u) {
        for (JsonObject p : state.photos) if (str(p, "picId").equals(picId) && picId.contains(str(u, "name"))) return true;
        return false;
    }

    // ---------------------------------------------------------------- buying

    /**
     * The app signs its params (sorted "k=v&" pairs, then "key=" and the shared secret, MD5 in
     * upper case); the pay token is added after signing and so is not covered.
     */
    private static void checkSign(ApiServer.Req r) {
        Map<String, String> params = new TreeMap<>(r.body.isEmpty() ? r.query : r.body);
        String sign = params.remove("sign");
        params.remove("token");
        if (r.body.isEmpty()) params.remove("v");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        b.append("key=").append(str(r.state.config, "signSecret"));
        if (!str(r.state.config, "apiKey").equals(params.get("apiKey"))
                || !ApiState.md5(b.toString().getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(String.valueOf(sign))) {
            throw fail("签名校验失败");
        }
    }

    private static JsonObject takePayToken(ApiServer.Req r, JsonObject u, String key) {
        JsonObject t = r.state.payTokens.remove(String.valueOf(r.p(key)));
        if (t == null || !str(t, "userId").equals(str(u, "id")) || lng(t, "until") < r.state.now()) {
            throw fail("交易凭证已失效，请重新提交");
        }
        return t;
    }

    private static Object confirmOrder(ApiServer.Req r) {
        JsonObject u = account(r);
        checkSign(r);
        takePayToken(r, u, "token");
        JsonObject p = ProductApi.product(r, "productId");
        double amount = r.amount("buyAmount", "请输入正确的投资金额");
        JsonObject problem = ProductApi.buyProblem(r.state, u, p, amount);
        if (problem != null) throw fail(str(problem, "errorMsg"));
        JsonObject coupon = null;
        double cash = 0, extraRate = 0;
        if (r.p("userCardId") != null) {
            coupon = coupon(r.state, u, r.p("userCardId"));
            if (coupon == null || !"0".equals(couponStatus(r.state, coupon)) || !applies(coupon, p, amount)) {
                throw fail("该卡券不可用");
            }
            if (lng(coupon, "cardType") == 3) cash = dbl(coupon, "faceValue");
            if (lng(coupon, "cardType") == 1) extraRate = dbl(coupon, "faceValue");
        }
        double pay = round2(amount - cash);
        if (dbl(u, "balance") < pay) throw fail("账户余额不足，请先充值");
        u.addProperty("balance", round2(dbl(u, "balance") - pay));
        p.addProperty("raised", round2(dbl(p, "raised") + amount));
        long now = r.state.now();
        long orderId = Long.parseLong(r.state.nextId()) + 2018000000L;
        JsonObject o = obj("orderId", orderId, "userId", str(u, "id"), "productId", str(p, "id"),
                "productName", str(p, "name"), "amount", amount, "paid", pay, "rate", rateOf(p), "extraRate", extraRate,
                "termDays", termOf(p), "orderCreatedOn", now, "SPSignStatus", "0");
        fillDates(o);
        if (coupon != null) {
            coupon.addProperty("used", true);
            o.addProperty("userCardId", str(coupon, "userCardId"));
        }
        r.state.orders.add(o);
        flow(r.state, u, "-", pay, 3, "投资" + str(p, "name"));
        JsonObject act = sub(p, "activity");
        if (act != null && amount >= dbl(act, "threshold")) {
            o.addProperty("rewarded", true);
            JsonObject gift = sub(act, "coupon").deepCopy();
            gift.addProperty("userCardId", Integer.parseInt(r.state.nextId()));
            gift.addProperty("userId", str(u, "id"));
            gift.addProperty("cardGetTime", now);
            gift.addProperty("expireTime", now + 90 * DAY);
            r.state.coupons.add(gift);
        }
        r.state.notify(u, "2", "购买成功", "您已成功购买" + str(p, "name") + "，投资金额" + money(amount) + "元。");
        return obj("orderId", String.valueOf(orderId), "buyAmount", money(amount),
                "faceValue", coupon == null ? null : str(coupon, "faceValue"));
    }

    static double rateOf(JsonObject p) {
        String rate = str(p, "yearRate").replace("%", "");
        int plus = rate.indexOf('+');
        return plus < 0 ? Double.parseDouble(rate) : Double.parseDouble(rate.substring(0, plus));
    }

    static int termOf(JsonObject p) {
        return Integer.parseInt(str(p, "proTerm").replaceAll("\\D", ""));
    }

    /** Trade date, value date (next day) and maturity of an order, from its creation time. */
    static void fillDates(JsonObject o) {
        long created = lng(o, "orderCreatedOn");
        long value = (created / DAY + 1) * DAY;
        o.addProperty("tradeDate", created);
        o.addProperty("dividendDate", value);
        o.addProperty("clearDate", value + lng(o, "termDays") * DAY);
    }

    private static String withOrder(String url, JsonObject o) {
        return url + (url.contains("?") ? "&" : "?") + "orderId=" + str(o, "orderId");
    }

    private static JsonObject productOf(ApiState state, JsonObject o) {
        for (JsonObject p : state.products) if (str(p, "id").equals(str(o, "productId"))) return p;
        return new JsonObject();
    }

    private static Object orderActivity(ApiServer.Req r) {
        JsonObject o = order(r, r.need("orderId", "订单不存在"));
        JsonObject act = sub(productOf(r.state, o), "activity");
        if (act == null || !bool(o, "rewarded")) return obj("needPopMsg", false);
        return obj("needPopMsg", true, "activityId", str(act, "id"), "popMsg", "恭喜您获得" + str(act, "reward"),
                "descMsg", "奖励已放入“我的卡券”，请在有效期内使用", "buttonNum", "2",
                "buttonLeft", "查看卡券", "buttonLeftType", "MY_COUPON", "buttonRight", "继续投资",
                "buttonRightType", "PRODUCT_LIBRARY", "actRuleUrl", str(act, "ruleUrl"), "fontColor", "#ff3e3e");
    }

    // ---------------------------------------------------------------- orders and assets

    static List<JsonObject> ordersOf(ApiState state, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : state.orders) if (str(o, "userId").equals(str(u, "id"))) list.add(o);
        list.sort((a, b) -> Long.compare(lng(b, "orderCreatedOn"), lng(a, "orderCreatedOn")));
        return list;
    }

    private static JsonObject order(ApiServer.Req r, String id) {
        JsonObject u = r.user();
        for (JsonObject o : ordersOf(r.state, u)) if (str(o, "orderId").equals(id)) return o;
        throw fail("订单不存在");
    }

    private static void takeAccessToken(ApiServer.Req r, JsonObject u) {
        takePayToken(r, u, "accessToken");
    }

    private static Object assets(ApiServer.Req r) {
        JsonObject u = r.user();
        takeAccessToken(r, u);
        double principal = 0, accrued = 0, history = 0;
        int count = 0;
        for (JsonObject o : ordersOf(r.state, u)) {
            if (REPAID.equals(status(r.state, o))) {
                history += dbl(o, "payBackAmt") - dbl(o, "amount");
                continue;
            }
            principal += dbl(o, "amount");
            accrued += interest(o, r.state.now());
            count++;
        }
        JsonObject ym = sub(u, "ym");
        double funds = 0, fundProfit = 0, wallet = 0;
        if (ym != null) {
            for (JsonObject o : shares(r.state, ym)) {
                funds += dbl(o, "totalShareAsset");
                fundProfit += dbl(o, "accumulatedProfit");
            }
            for (JsonElement e : arr(ym, "walletShares")) wallet += dbl(e.getAsJsonObject(), "totalAvailShare");
        }
        double balance = card(u) == null ? 0 : dbl(u, "balance");
        double all = balance + principal + accrued + funds + wallet;
        int balancePct = all <= 0 ? 0 : (int) Math.round(balance * 100 / all);
        int fixedPct = all <= 0 ? 0 : Math.min(100 - balancePct, (int) Math.round((principal + accrued) * 100 / all));
        return obj("allAssets", money(all), "historyProfits", money(history + accrued + fundProfit),
                "payAmounts", money(principal), "scale", balancePct + "%," + fixedPct + "%",
                "virtualAccount", card(u) == null ? 0 : 1, "virtualLeftMoney", money(balance), "refreshInterval", "60",
                "fixedAssets", obj("fixedAssetsSuccessAmts", money(principal), "fixedAssetsCounts", String.valueOf(count),
                        "fixedAssetsCurrentDividends", money(accrued)),
                "funds", obj("allFundsMoney", money(funds), "fundConfirmAllProfit", money(fundProfit),
                        "fundsAllCount", String.valueOf(ym == null ? 0 : arr(ym, "shares").size())),
                "walletDTO", obj("allYingMiWallet", money(wallet), "yingMiWalletConfirmAllProfit",
                        money(ym == null ? 0 : sumProfit(walletProfits(r.state, ym)))),
                "brokerDto", obj("allBrokerMoney", "0.00", "brokerConfirmAllProfit", "0.00", "brokerAllCount", 0));
    }

    private static double sumProfit(List<JsonObject> days) {
        double total = 0;
        for (JsonObject d : days) total += dbl(d, "profit");
        return total;
    }

    private static Object holdings(ApiServer.Req r) {
        JsonObject u = r.user();
        takeAccessToken(r, u);
        String type = r.p("qryType") == null ? HOLDING : r.p("qryType");
        List<JsonObject> list = new ArrayList<>();
        double sumAmount = 0, sumDividend = 0;
        for (JsonObject o : ordersOf(r.state, u)) {
            if (!type.equals(status(r.state, o))) continue;
            double dividend = REPAID.equals(type) ? dbl(o, "payBackAmt") - dbl(o, "amount") : interest(o, r.state.now());
            sumAmount += dbl(o, "amount");
            sumDividend += dividend;
            JsonObject c = null;
            String maturity = date(lng(o, "clearDate"), "yyyy-MM-dd");
            for (JsonElement e : arr(productOf(r.state, o), "agreements")) c = c == null ? e.getAsJsonObject() : c;
            list.add(obj("orderId", lng(o, "orderId"), "productName", str(o, "productName"),
                    "successAmount", dbl(o, "amount"), "dividend", round2(dividend), "payBackAmt", REPAID.equals(type)
                            ? dbl(o, "payBackAmt") : round2(payBack(o)),
                    "proTerm", (int) lng(o, "termDays"), "proRate", money(dbl(o, "rate") + dbl(o, "extraRate")) + "%",
                    "orderCreatedOn", date(lng(o, "orderCreatedOn"), "yyyy-MM-dd HH:mm:ss"),
                    "orderTradeDate", date(lng(o, "tradeDate"), "yyyy-MM-dd"),
                    // the app labels this field the expected maturity date
                    "dividendDate", maturity, "clearDate", maturity, "qryType", type,
                    "SPSignStatus", str(o, "SPSignStatus"), "userRealName", str(u, "realName"), "userPhone", str(u, "name"),
                    "userCardDesc", str(o, "userCardId").isEmpty() ? "" : "已使用卡券",
                    "contractTitle", c == null ? null : str(c, "contractTitle"),
                    "contractUrl", c == null ? null : withOrder(str(c, "contractUrl"), o)));
        }
        for (JsonObject o : list) {
            o.addProperty("sumSuccessAmount", money(sumAmount));
            o.addProperty("sumDividend", money(sumDividend));
        }
        return page(r, list, 1, 20);
    }

    /** Orders newest first, after the cursor, grouped by month. */
    private static Object orderRecords(ApiServer.Req r) {
        JsonObject u = r.user();
        long cursor = r.p("orderCreatedOn") == null ? -1 : Long.parseLong(r.p("orderCreatedOn"));
        JsonArray groups = new JsonArray();
        JsonArray current = null;
        String month = null;
        int n = 0;
        for (JsonObject o : ordersOf(r.state, u)) {
            if (cursor >= 0 && lng(o, "orderCreatedOn") >= cursor) continue;
            if (n++ == 20) break;
            String m = date(lng(o, "orderCreatedOn"), "yyyy-MM");
            if (!m.equals(month)) {
                current = new JsonArray();
                groups.add(obj("orderStrMsgList", current));
                month = m;
            }
            String status = status(r.state, o);
            current.add(obj("id", str(o, "orderId"), "productName", str(o, "productName"), "productCode", str(o, "productId"),
                    "orderCreatedOn", str(o, "orderCreatedOn"),
                    "orderCreatedOnStr", date(lng(o, "orderCreatedOn"), "yyyy-MM-dd HH:mm:ss"),
                    "orderTradeDateStr", date(lng(o, "tradeDate"), "yyyy-MM-dd"), "amount", money(dbl(o, "amount")),
                    "benefitType", "1", "payStatusStr", "支付成功",
                    "confirmStatusStr", CONFIRMING.equals(status) ? "确认中" : HOLDING.equals(status) ? "持有中" : "已回款"));
        }
        return groups;
    }

    // ---------------------------------------------------------------- account flow, top-up, withdraw

    static void flow(ApiState state, JsonObject u, String sign, double amount, int type, String desc) {
        state.flows.add(obj("userId", str(u, "id"), "cts", state.now(), "flowType", sign, "amt", round2(amount),
                "type", type, "tradeDesc", desc, "resp_code", "0000", "withdrawStatus", type == 2 ? "SUCCUSS" : null));
    }

    private static Object flowList(ApiServer.Req r) {
        JsonObject u = r.user();
        String month = r.p("year") == null || r.p("month") == null ? null
                : String.format(Locale.ROOT, "%s-%02d", r.p("year"), Integer.parseInt(r.p("month")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : ContentApi.newestFirst(r.state.flows, "cts")) {
            if (!str(f, "userId").equals(str(u, "id"))) continue;
            if (month != null && !date(lng(f, "cts"), "yyyy-MM").equals(month)) continue;
            JsonObject o = pick(f, "tradeDesc", "flowType", "amt", "type", "withdrawStatus", "resp_code");
            o.addProperty("ctsStr", date(lng(f, "cts"), "yyyy-MM-dd HH:mm:ss"));
            list.add(o);
        }
        return page(r, list, 0, 30);
    }

    /** The account holder a payment notice names (login_id is the phone). */
    private static JsonObject payer(ApiServer.Req r) {
        String phone = r.p("login_id") != null ? r.p("login_id") : r.p("loginId");
        JsonObject u = phone != null ? r.state.userByPhone(phone) : r.p("userId") != null ? r.state.userById(r.p("userId")) : null;
        if (u == null) u = r.viewer();
        if (u == null || card(u) == null) throw fail("监管账户不存在");
        return u;
    }

    /** amt is in fen, as the payment pages and the SDK send it. */
    private static double yuan(ApiServer.Req r) {
        return r.amount("amt", "金额不正确") / 100;
    }

    private static Object rechargeNotify(ApiServer.Req r) {
        String ssn = r.need("mchnt_txn_ssn", "流水号不能为空");
        JsonObject pending = null;
        for (JsonObject p : r.state.payments) if (str(p, "ssn").equals(ssn)) pending = p;
        if (pending != null && bool(pending, "done")) throw fail("该笔充值已处理");
        JsonObject u = pending != null ? r.state.userById(str(pending, "userId")) : payer(r);
        double amount = pending != null ? dbl(pending, "amt") / 100 : yuan(r);
        boolean ok = "0000".equals(r.p("resp_code"));
        if (pending == null) {
            pending = obj("ssn", ssn, "userId", str(u, "id"), "amt", amount * 100);
            r.state.payments.add(pending);
        }
        pending.addProperty("done", true);
        if (!ok) {
            r.state.flows.add(obj("userId", str(u, "id"), "cts", r.state.now(), "flowType", "+", "amt", amount, "type", 1,
                    "tradeDesc", "充值失败", "resp_code", r.p("resp_code")));
            throw fail("充值失败");
        }
        u.addProperty("balance", round2(dbl(u, "balance") + amount));
        flow(r.state, u, "+", amount, 1, "充值");
        return obj("ca_balance", money(dbl(u, "balance")));
    }

    private static Object withdrawNotify(ApiServer.Req r) {
        JsonObject u = payer(r);
        double amount = yuan(r);
        if (amount > dbl(u, "balance")) throw fail("可提现余额不足");
        u.addProperty("balance", round2(dbl(u, "balance") - amount));
        flow(r.state, u, "-", amount, 2, "提现");
        return obj("ca_balance", money(dbl(u, "balance")));
    }

    private static JsonObject merchant(ApiServer.Req r) {
        JsonObject m = r.state.config.getAsJsonObject("merchant");
        String code = r.p("mchnt_cd");
        for (JsonElement e : arr(m, "codes")) if (e.getAsString().equals(code)) return m;
        throw fail("商户不存在");
    }

    /** The gateway's replies: resp_code "0000" and the fields, or the rule's code and message. */
    private static ApiServer.Handler gateway(ApiServer.Handler h) {
        return r -> {
            try {
                JsonObject o = (JsonObject) h.handle(r);
                o.addProperty("resp_code", "0000");
                o.addProperty("resp_code_des", "成功");
                return ApiServer.Reply.bare(o);
            } catch (ApiServer.ApiError e) {
                return ApiServer.Reply.bare(obj("resp_code", String.valueOf(e.code), "resp_code_des", e.getMessage()));
            }
        };
    }

    /** The SDK's gateway: records a pending top-up that the bank's notice later completes. */
    private static Object gatewayPay(ApiServer.Req r) {
        JsonObject m = merchant(r);
        JsonObject u = payer(r);
        long fen = (long) r.amount("amt", "金额不正确");
        String ssn = r.need("mchnt_txn_ssn", "流水号不能为空");
        boolean known = false;
        for (JsonElement e : arr(m, "bankList")) known |= e.getAsString().equals(r.p("iss_ins_cd"));
        if (!known) throw fail("不支持该银行");
        for (JsonObject p : r.state.payments) if (str(p, "ssn").equals(ssn)) throw fail("流水号重复");
        r.state.payments.add(obj("ssn", ssn, "userId", str(u, "id"), "amt", fen, "bank", r.p("iss_ins_cd"),
                "notifyUrl", r.p("back_notify_url"), "cts", r.state.now()));
        String data = obj("mchnt_txn_ssn", ssn, "amt", fen, "iss_ins_cd", r.p("iss_ins_cd"),
                "order_date", date(r.state.now(), "yyyyMMdd")).toString();
        return obj("bank_resp_data", data);
    }

    // ---------------------------------------------------------------- coupons

    private static JsonObject coupon(ApiState state, JsonObject u, String id) {
        for (JsonObject c : state.coupons) {
            if (str(c, "userId").equals(str(u, "id")) && str(c, "userCardId").equals(id)) return c;
        }
        return null;
    }

    /** 0 unused, 1 used, 2 expired. */
    private static String couponStatus(ApiState state, JsonObject c) {
        return bool(c, "used") ? "1" : lng(c, "expireTime") < state.now() ? "2" : "0";
    }

    private static boolean applies(JsonObject c, JsonObject p, double amount) {
        if (amount < dbl(c, "minAmount") || lng(c, "cardType") == 4) return false;
        JsonArray ids = c.has("productIds") ? c.getAsJsonArray("productIds") : null;
        if (ids == null) return true;
        for (JsonElement e : ids) if (e.getAsString().equals(str(p, "id"))) return true;
        return false;
    }

    private static Object coupons(ApiServer.Req r) {
        JsonObject u = r.user();
        String status = r.p("status") == null ? "0" : r.p("status");
        String usable = r.p("cardStatus");
        JsonObject product = null;
        double amount = 0;
        if (usable != null) {
            product = ProductApi.product(r, "productId");
            amount = r.amount("amount", "请输入正确的投资金额");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ContentApi.newestFirst(r.state.coupons, "cardGetTime")) {
            if (!str(c, "userId").equals(str(u, "id")) || !status.equals(couponStatus(r.state, c))) continue;
            if (usable != null && applies(c, product, amount) != "1".equals(usable)) continue;
            JsonObject o = pick(c, "userCardId", "cardType", "cardTypeStr", "faceValue", "faceValueStr", "cardTitle",
                    "cardSubDesc", "cardDesc", "display", "exchangeCode", "exchangePassword");
            o.addProperty("statusStr", "0".equals(status) ? "未使用" : "1".equals(status) ? "已使用" : "已过期");
            o.addProperty("cardGetTime", date(lng(c, "cardGetTime"), "yyyy.MM.dd"));
            o.addProperty("cardExpireTime", date(lng(c, "expireTime"), "yyyy.MM.dd"));
            list.add(o);
        }
        return page(r, list, 0, 20);
    }

    /** {base}/{userId}/card/{userCardId}/use marks a gift card as used. */
    private static Object useGiftCard(ApiServer.Req r) {
        JsonObject u = r.user();
        String[] parts = r.path.substring(ApiServer.path(HCTApi.CARDTICKET_LIST).length() + 1).split("/");
        if (parts.length != 4 || !"card".equals(parts[1]) || !"use".equals(parts[3])) throw new ApiServer.ApiError(404, "接口不存在");
        if (!parts[0].equals(str(u, "id"))) throw fail("无权操作该卡券");
        JsonObject c = coupon(r.state, u, parts[2]);
        if (c == null || lng(c, "cardType") != 4) throw fail("卡券不存在");
        if (!"0".equals(couponStatus(r.state, c))) throw fail("该卡券已使用或已过期");
        c.addProperty("used", true);
        return obj("userCardid", (int) lng(c, "userCardId"), "cardType", str(c, "cardType"), "cardTypeText", str(c, "cardTypeStr"),
                "faceValue", (int) dbl(c, "faceValue"), "cardDesc", str(c, "cardDesc"), "cardId", lng(c, "userCardId"),
                "status", "1", "statusText", "已使用", "cardGetTime", date(lng(c, "cardGetTime"), "yyyy.MM.dd"),
                "cardExprieTime", date(lng(c, "expireTime"), "yyyy.MM.dd"));
    }

    // ---------------------------------------------------------------- fund platform

    /** The caller's fund account; an accountId param, when sent, must be that account. */
    private static JsonObject fundAccount(ApiServer.Req r) {
        JsonObject ym = sub(r.user(), "ym");
        if (ym == null) throw fail("您还未开通基金账户");
        String id = r.p("accountId");
        if (id != null && !id.equals(str(ym, "accountId"))) throw fail("基金账户不存在");
        return ym;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(o, key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** Fund holdings valued at the fund's latest NAV, with the last day's and the total profit. */
    private static List<JsonObject> shares(ApiState state, JsonObject ym) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(ym, "shares")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject fund = ProductApi.fund(state, str(s, "fundCode"));
            JsonObject o = s.deepCopy();
            o.remove("cost");
            if (fund != null) {
                JsonArray navs = arr(fund, "navs");
                JsonObject last = navs.get(navs.size() - 1).getAsJsonObject(), before = navs.get(navs.size() - 2).getAsJsonObject();
                double share = dbl(s, "totalShare"), asset = share * dbl(last, "nav");
                double day = share * (dbl(last, "nav") - dbl(before, "nav")), total = asset - dbl(s, "cost");
                o.addProperty("nav", str(last, "nav"));
                o.addProperty("navDate", str(last, "navDate"));
                o.addProperty("totalShareAsset", money(asset));
                o.addProperty("previousProfit", money(day));
                o.addProperty("previousProfit4Dec", String.format(Locale.ROOT, "%.4f", day));
                o.addProperty("previousProfitTradeDate", str(last, "navDate"));
                o.addProperty("previousEstimatedProfit", money(day));
                o.addProperty("previousEstimatedProfit4Dec", String.format(Locale.ROOT, "%.4f", day));
                o.addProperty("previousEstimatedProfitTradeDate", str(last, "navDate"));
                o.addProperty("accumulatedProfit", money(total));
                o.addProperty("accumulatedProfit4Dec", String.format(Locale.ROOT, "%.4f", total));
            }
            list.add(o);
        }
        return list;
    }

    /** Daily wallet earnings, newest first: shares times each day's yield per 10,000 units. */
    private static List<JsonObject> walletProfits(ApiState state, JsonObject ym) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : arr(ym, "walletShares")) {
            JsonObject share = e.getAsJsonObject();
            JsonObject fund = ProductApi.fund(state, str(share, "fundCode"));
            if (fund == null) continue;
            JsonArray navs = arr(fund, "navs");
            long since = state.now() - (long) (dbl(share, "heldDays") * DAY);
            for (int i = navs.size() - 1; i >= 0; i--) {
                JsonObject n = navs.get(i).getAsJsonObject();
                if (date(since, "yyyy-MM-dd").compareTo(str(n, "navDate")) > 0) break;
                double profit = dbl(share, "totalAvailShare") * dbl(n, "unitYield") / 10000;
                days.add(obj("tradeDate", str(n, "navDate"), "profit", money(profit), "fundCode", str(share, "fundCode"),
                        "fundName", str(share, "fundName"), "nav", str(n, "nav"), "value", str(n, "unitYield"),
                        "totalShare", str(share, "totalAvailShare"), "isEstimated", "0"));
            }
        }
        return days;
    }
}
