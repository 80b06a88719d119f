// Stand-in for the app's API server, which cannot be had: fixed-income products (lists, search,
// detail, buy checks, appointments), private placements and the fund platform's public funds.
package cn.selvevan.huacaitong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.selvevan.huacaitong.config.HCTApi;

import static cn.selvevan.huacaitong.server.ApiServer.fail;
import static cn.selvevan.huacaitong.server.ApiServer.page;
import static cn.selvevan.huacaitong.server.ApiState.arr;
import static cn.selvevan.huacaitong.server.ApiState.date;
import static cn.selvevan.huacaitong.server.ApiState.dbl;
import static cn.selvevan.huacaitong.server.ApiState.lng;
import static cn.selvevan.huacaitong.server.ApiState.money;
import static cn.selvevan.huacaitong.server.ApiState.obj;
import static cn.selvevan.huacaitong.server.ApiState.pick;
import static cn.selvevan.huacaitong.server.ApiState.str;
import static cn.selvevan.huacaitong.server.ApiState.sub;

final class ProductApi {

    /** Risk levels in order; a user may buy up to the level the questionnaire gave. */
    private static final String RISKS = "R1R2R3R4R5";
    /** Trading days of NAV history generated per fund. */
    private static final int HISTORY = 260;

    private ProductApi() {
    }

    static void register(ApiServer s) {
        generateHistory(s.state());
        s.route(HCTApi.POST_COMMON_PRODUCT_LIST, r -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject viewer = r.viewer();
            for (JsonObject p : sorted(r.state.products)) {
                if ("1".equals(r.p("hotSale")) && !"1".equals(str(p, "hotSale"))) continue;
                list.add(homeProduct(r.state, p, viewer));
            }
            return page(r, list, 1, 20);
        });
        s.route(HCTApi.POST_SEARCH_PRODUCT, ProductApi::search);
        s.route(HCTApi.POST_COMMON_PRODUCT_SINGLE, r -> homeProduct(r.state, product(r, "id"), r.viewer()));
        s.route(HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL, r -> "/mobile/productDetail.html?id=" + str(product(r, "id"), "id"));
        s.route(HCTApi.POST_CHECK_BUY, ProductApi::checkBuy);
        s.route(HCTApi.POST_COMMON_RESERVATION_SAVE, ProductApi::reserve);
        s.route(HCTApi.POST_COMMON_RESERVATION_LIST, r -> {
            String id = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : ContentApi.newestFirst(r.state.reservations, "cts")) {
                if (!str(a, "userId").equals(id)) continue;
                JsonObject o = pick(a, "productName", "maxYearRate", "amount", "reservationStatus");
                o.addProperty("cts", date(lng(a, "cts"), "yyyy-MM-dd HH:mm"));
                list.add(o);
            }
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.GET_PRIVATE_PRODUCT_LIST, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : r.state.privateProducts) {
                if (r.p("publishStatus") != null && !r.p("publishStatus").equals(str(p, "publishStatus"))) continue;
                list.add(pick(p, "id", "productName", "riskLevel", "label01", "label02", "label03", "labelColor01",
                        "labelColor02", "labelColor03", "show_issuer", "issuerName", "productTermStr", "minRate",
                        "maxRate", "minPurchaseAmount", "raiseLimit"));
            }
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.GET_PRIVATE_SIGN_STATUS, r -> {
            JsonObject u = r.user();
            JsonObject a = r.state.config.getAsJsonObject("privateAgreement");
            boolean signed = str(a, "agreementId").equals(str(u, "privateAgreementId"));
            return obj("status", signed ? "YES" : "NO", "agreementId", str(a, "agreementId"),
                    "networkProtocolHtml", str(a, "networkProtocolHtml"));
        });
        s.route(HCTApi.POST_SIGN_PRIVATE_CONTRACT, r -> {
            JsonObject u = r.user();
            String id = str(r.state.config.getAsJsonObject("privateAgreement"), "agreementId");
            if (!id.equals(r.p("agreementId"))) throw fail("协议已更新，请重新阅读后签署");
            if (id.equals(str(u, "privateAgreementId"))) throw fail("您已签署该协议");
            u.addProperty("privateAgreementId", id);
            return "签订成功";
        });
        s.route(HCTApi.POST_FUND_INFO_LIST, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : r.state.funds) {
                if (r.p("fundType") == null || r.p("fundType").equals(str(f, "fundType"))) list.add(publicProduct(f));
            }
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.POST_SEARCH_FUND_INFO_LIST, r -> {
            String keys = r.need("keys", "请输入基金代码或名称").toLowerCase(Locale.ROOT);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : r.state.funds) {
                if (str(f, "fundCode").contains(keys) || str(f, "fundName").toLowerCase(Locale.ROOT).contains(keys)
                        || str(f, "fundFullName").contains(keys)) {
                    list.add(publicProduct(f));
                }
            }
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.POST_FUND_NAV_HIS, r -> {
            JsonObject f = fund(r.state, r.need("fundCode", "基金代码不能为空"));
            if (f == null) throw fail("基金不存在");
            JsonArray navs = arr(f, "navs");
            List<JsonObject> list = new ArrayList<>();
            for (int i = navs.size() - 1; i >= 0; i--) {
                JsonObject n = navs.get(i).getAsJsonObject();
                JsonObject o = pick(n, "navDate", "nav", "accumulatedNav", "dayReturn", "unitYield", "yearlyRoe");
                o.addProperty("id", str(f, "fundCode") + "-" + i);
                o.addProperty("fundCode", str(f, "fundCode"));
                list.add(o);
            }
            return page(r, list, 0, 20);
        });
        s.routeTls("product/getFundInfo", r -> {
            JsonObject f = fund(r.state, r.tls().get("fundCode"));
            if (f == null) return ApiServer.Reply.bare(new JsonArray());
            JsonObject o = pick(f, "fundCode", "fundFullName", "fundName", "fundType", "riskLevel", "assetAmount",
                    "setupDate", "trustee", "fundCorp", "fundManager", "amacRisk5Level", "risk5Level");
            o.addProperty("reportDate", str(last(f), "navDate"));
            // The fee table is read from the same reply (TariffJson).
            JsonObject tariff = sub(r.state.config.getAsJsonObject("tariffs"), str(f, "tariff"));
            if (tariff != null) for (Map.Entry<String, JsonElement> e : tariff.entrySet()) o.add(e.getKey(), e.getValue());
            return ApiServer.Reply.bare(o);
        });
        s.routeTls("product/getFundNavSeries", ProductApi::navSeries);
        s.routeTls("product/getFundPerformance", ProductApi::performance);
        s.routeTls("product/getFundAnnouncement", r -> {
            JsonObject f = fund(r.state, r.tls().get("fundCode"));
            JsonArray list = new JsonArray();
            if (f != null) for (JsonElement e : arr(f, "announcements")) {
                JsonObject a = e.getAsJsonObject();
                list.add(obj("title", str(a, "title"),
                        "announceDate", date(r.state.now() - lng(a, "daysAgo") * ApiState.DAY, "yyyy-MM-dd")));
            }
            return ApiServer.Reply.bare(list);
        });
        s.routeTls("product/getFundMarket", r -> {
            JsonObject f = fund(r.state, r.tls().get("fundCode"));
            if (f == null) return ApiServer.Reply.bare(new JsonArray());
            JsonObject n = last(f);
            JsonObject o = pick(n, "navDate", "nav", "accumulatedNav", "unitYield", "yearlyRoe");
            o.addProperty("fundCode", str(f, "fundCode"));
            o.addProperty("dailyChange", str(n, "dayReturn"));
            o.addProperty("statusDate", str(n, "navDate"));
            o.addProperty("fundStatus", "0");
            o.addProperty("convertStatus", "0");
            o.addProperty("periodicStatus", "0");
            return ApiServer.Reply.bare(o);
        });
    }

    // ---------------------------------------------------------------- fixed-income products

    static JsonObject product(ApiServer.Req r, String key) {
        String id = r.need(key, "产品不存在");
        for (JsonObject p : r.state.products) if (str(p, "id").equals(id)) return p;
        throw fail("产品不存在");
    }

    private static List<JsonObject> sorted(List<JsonObject> products) {
        List<JsonObject> list = new ArrayList<>(products);
        list.sort((a, b) -> Long.compare(lng(a, "sequence"), lng(b, "sequence")));
        return list;
    }

    static double remaining(JsonObject p) {
        return dbl(p, "financingAccount") - dbl(p, "raised");
    }

    /** A product row as HomeProduct reads it, with the raised amounts and sale state worked out. */
    static JsonObject homeProduct(ApiState state, JsonObject p, JsonObject viewer) {
        JsonObject o = p.deepCopy();
        o.remove("raised");
        o.remove("activity");
        long now = state.now();
        double left = Math.max(0, remaining(p));
        o.addProperty("financingAccount", money(dbl(p, "financingAccount")));
        o.addProperty("yraiseAccount", money(dbl(p, "raised")));
        o.addProperty("sraiseAccount", money(left));
        o.addProperty("saleOut", left <= 0 ? "1" : "0");
        o.addProperty("waitSale", lng(p, "startSaleTime") > now ? "1" : "0");
        o.addProperty("startSaleTime", String.valueOf(lng(p, "startSaleTime")));
        o.addProperty("cts", String.valueOf(now));
        o.addProperty("hotSaleStr", "1".equals(str(p, "hotSale")) ? "热销" : "");
        JsonObject kyc = viewer == null ? null : sub(viewer, "kyc");
        o.addProperty("usrRiskLevel", kyc == null ? "" : str(kyc, "riskLevel"));
        if (viewer != null) o.addProperty("userId", str(viewer, "id"));
        return o;
    }

    private static Object search(ApiServer.Req r) {
        String q = r.need("queryString", "请输入产品名称").toLowerCase(Locale.ROOT);
        JsonObject viewer = r.viewer();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : sorted(r.state.products)) {
            if (!str(p, "name").toLowerCase(Locale.ROOT).contains(q) && !str(p, "proNo").toLowerCase(Locale.ROOT).contains(q)
                    && !str(p, "issuer").contains(q)) continue;
            JsonObject h = homeProduct(r.state, p, viewer);
            JsonObject o = pick(h, "id", "name", "proNo", "riskLevel", "saleOut", "saleType", "subscriptionOrigin",
                    "useCard", "hotSale", "buyChannel", "contractId", "issuerId", "issuer", "yearRate", "minYearRate",
                    "maxYearRate", "proTerm", "prodTopType", "limitNum", "limitAmount", "usrRiskLevel");
            o.addProperty("proStatus", str(h, "waitSale").equals("1") ? "1" : "2");
            list.add(o);
        }
        return list;
    }

    /** Why a user may not buy the amount, or null when they may. */
    static JsonObject buyProblem(ApiState state, JsonObject u, JsonObject p, double amount) {
        double left = remaining(p);
        if (lng(p, "startSaleTime") > state.now()) return refusal("产品尚未开售，请耐心等待", "NONE");
        if (left <= 0) return refusal("产品已售罄", "NONE");
        if ("0".equals(str(p, "buyChannel"))) return refusal("该产品仅支持预约", "NONE");
        double min = dbl(p, "limitAmount"), step = dbl(p, "minAppendAccount");
        if (amount < min) return refusal("起投金额为" + money(min) + "元", "NONE");
        if (step > 0 && Math.abs(Math.IEEEremainder(amount - min, step)) > 0.001) {
            return refusal("追加金额须为" + money(step) + "元的整数倍", "NONE");
        }
        if (amount > left) return refusal("剩余可投金额为" + money(left) + "元", "NONE");
        if (MoneyApi.card(u) == null) return refusal("您还未开通监管账户，请先绑定银行卡", "TIE_CARD");
        JsonObject kyc = sub(u, "kyc");
        if (kyc == null) return refusal("购买前请先完成风险测评", "DO_KYC");
        if (RISKS.indexOf(str(kyc, "riskLevel")) < RISKS.indexOf(str(p, "riskLevel"))) {
            return refusal("该产品风险等级为" + str(p, "riskLevel") + "，高于您的风险承受能力", "LOOK_KYC");
        }
        return null;
    }

    private static JsonObject refusal(String msg, String location) {
        return obj("errorMsg", msg, "newLocation", location);
    }

    private static Object checkBuy(ApiServer.Req r) {
        JsonObject u = r.user();
        JsonObject p = product(r, "productId");
        double amount = r.amount("buyAmount", "请输入正确的投资金额");
        JsonObject problem = buyProblem(r.state, u, p, amount);
        if (problem != null) return obj("canBuy", false, "canBuyMsg", problem);
        JsonObject result = obj("canBuy", true);
        JsonObject act = sub(p, "activity");
        // Below the activity's threshold the user is told how much more earns the reward.
        if (act != null && amount < dbl(act, "threshold")) {
            result.add("orderActCheckMsg", obj("activityId", str(act, "id"), "needPopMsg", true,
                    "advisingAmount", money(dbl(act, "threshold") - amount),
                    "popMsg", "再投资" + money(dbl(act, "threshold") - amount) + "元即可获得" + str(act, "reward"),
                    "buttonNum", 2, "buttonLeft", "修改金额", "buttonRight", "继续购买",
                    "actRuleUrl", str(act, "ruleUrl"), "fontColor", "#ff3e3e"));
        }
        return result;
    }

    private static Object reserve(ApiServer.Req r) {
        JsonObject u = r.user();
        JsonObject p = product(r, "productId");
        double amount = r.amount("amount", "请选择预约金额");
        if (!"0".equals(str(p, "buyChannel"))) throw fail("该产品可直接购买，无需预约");
        if (remaining(p) <= 0) throw fail("产品已售罄，无法预约");
        for (JsonObject a : r.state.reservations) {
            if (str(a, "userId").equals(str(u, "id")) && str(a, "productId").equals(str(p, "id"))) {
                throw fail("您已预约过该产品");
            }
        }
        r.state.reservations.add(obj("id", r.state.nextId(), "userId", str(u, "id"), "productId", str(p, "id"),
                "productName", str(p, "name"), "maxYearRate", str(p, "yearRate"), "amount", money(amount),
                "reservationStatus", "预约成功", "cts", r.state.now()));
        r.state.notify(u, "3", "预约成功", "您已成功预约" + str(p, "name") + "，预约金额" + money(amount) + "元。");
        return true;
    }

    // ---------------------------------------------------------------- funds

    static JsonObject fund(ApiState state, String code) {
        for (JsonObject f : state.funds) if (str(f, "fundCode").equals(code)) return f;
        return null;
    }

    private static JsonObject last(JsonObject f) {
        JsonArray navs = arr(f, "navs");
        return navs.get(navs.size() - 1).getAsJsonObject();
    }

    private static double navAt(JsonObject f, int daysBack) {
        JsonArray navs = arr(f, "navs");
        return dbl(navs.get(Math.max(0, navs.size() - 1 - daysBack)).getAsJsonObject(), "nav");
    }

    /** Return over the last n trading days; a money fund's is its yield over that time. */
    private static double periodReturn(JsonObject f, int days, int skip) {
        JsonArray navs = arr(f, "navs");
        if ("4".equals(str(f, "fundType"))) {
            double sum = 0;
            for (int i = navs.size() - 1 - skip; i >= Math.max(0, navs.size() - days - skip); i--) {
                sum += dbl(navs.get(i).getAsJsonObject(), "unitYield") / 10000;
            }
            return sum;
        }
        return navAt(f, skip) / navAt(f, days + skip) - 1;
    }

    private static int daysThisYear(JsonObject f) {
        String year = str(last(f), "navDate").substring(0, 4);
        JsonArray navs = arr(f, "navs");
        int n = 0;
        for (int i = navs.size() - 1; i > 0 && str(navs.get(i - 1).getAsJsonObject(), "navDate").startsWith(year); i--) n++;
        return n;
    }

    private static JsonObject publicProduct(JsonObject f) {
        JsonObject n = last(f);
        JsonObject o = pick(f, "fundCode", "fundType", "fundFullName", "fundName");
        o.addProperty("nav", dbl(n, "nav"));
        o.addProperty("navDate", str(n, "navDate"));
        o.addProperty("accumulatedNav", str(n, "accumulatedNav"));
        o.addProperty("unitYield", str(n, "unitYield"));
        o.addProperty("yearlyRoe", str(n, "yearlyRoe"));
        o.addProperty("dayReturn", dbl(n, "dayReturn"));
        o.addProperty("oneWeekReturn", round4(periodReturn(f, 5, 0)));
        o.addProperty("oneMonthReturn", String.valueOf(round4(periodReturn(f, 21, 0))));
        o.addProperty("quarterReturn", String.valueOf(round4(periodReturn(f, 63, 0))));
        o.addProperty("halfYearReturn", String.valueOf(round4(periodReturn(f, 126, 0))));
        o.addProperty("oneYearReturn", String.valueOf(round4(periodReturn(f, HISTORY - 1, 0))));
        o.addProperty("thisYearReturn", String.valueOf(round4(periodReturn(f, daysThisYear(f), 0))));
        return o;
    }

    private static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static Object navSeries(ApiServer.Req r) {
        Map<String, String> q = r.tls();
        JsonObject f = fund(r.state, q.get("fundCode"));
        if (f == null) return ApiServer.Reply.bare(new JsonArray());
        String period = q.get("period") == null ? "1m" : q.get("period");
        int days = period.equals("1y") ? HISTORY - 1 : period.equals("6m") ? 126 : period.equals("3m") ? 63 : 21;
        JsonArray navs = arr(f, "navs");
        JsonArray index = arr(r.state.config, "hs300");
        int from = navs.size() - 1 - days;
        JsonArray series = new JsonArray();
        for (int i = from; i < navs.size(); i++) {
            JsonObject n = navs.get(i).getAsJsonObject();
            double same = 0;
            int count = 0;
            for (JsonObject g : r.state.funds) {
                if (g != f && str(g, "fundType").equals(str(f, "fundType"))) {
                    same += dbl(arr(g, "navs").get(i).getAsJsonObject(), "nav") / dbl(arr(g, "navs").get(from).getAsJsonObject(), "nav") - 1;
                    count++;
                }
            }
            series.add(obj("date", str(n, "navDate"),
                    "change", String.valueOf(round4(dbl(n, "nav") / dbl(navs.get(from).getAsJsonObject(), "nav") - 1)),
                    "hs300Change", String.valueOf(round4(index.get(i).getAsDouble() / index.get(from).getAsDouble() - 1)),
                    "sameFundChange", count == 0 ? "" : String.valueOf(round4(same / count)),
                    "unitYield", str(n, "unitYield"), "yearlyRoe", str(n, "yearlyRoe")));
        }
        JsonArray out = new JsonArray();
        out.add(obj("fundCode", str(f, "fundCode"), "navSeries", series));
        return ApiServer.Reply.bare(out);
    }

    /** Average return of each period and the fund's rank among funds of its type. */
    private static Object performance(ApiServer.Req r) {
        JsonObject f = fund(r.state, r.tls().get("fundCode"));
        if (f == null) return ApiServer.Reply.bare(new JsonArray());
        JsonObject o = new JsonObject();
        String[] names = {"oneWeek", "oneMonth", "quarter", "halfYear", "oneYear", "thisYear"};
        int[] days = {5, 21, 63, 126, HISTORY - 6, daysThisYear(f)};
        for (int i = 0; i < names.length; i++) {
            int rank = rank(r.state, f, days[i], 0), before = rank(r.state, f, days[i], 5);
            o.add(names[i], obj("avgReturn", String.valueOf(round4(periodReturn(f, days[i], 0))),
                    "rank", rank + "/" + sameType(r.state, f).size(),
                    "rankChange", before == rank ? "0" : (before > rank ? "+" : "") + (before - rank)));
        }
        return ApiServer.Reply.bare(o);
    }

    private static List<JsonObject> sameType(ApiState state, JsonObject f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : state.funds) if (str(g, "fundType").equals(str(f, "fundType"))) list.add(g);
        return list;
    }

    private static int rank(ApiState state, JsonObject f, int days, int skip) {
        int rank = 1;
        double mine = periodReturn(f, days, skip);
        for (JsonObject g : sameType(state, f)) if (g != f && periodReturn(g, days, skip) > mine) rank++;
        return rank;
    }

    /**
     * Works out each fund's NAV history (trading days up to today) from its seed parameters, and
     * the index it is compared with, so lists, series and performance all agree.
     */
    private static void generateHistory(ApiState state) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(state.now());
        List<String> dates = new ArrayList<>();
        while (dates.size() < HISTORY) {
            int dow = day.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) dates.add(0, date(day.getTimeInMillis(), "yyyy-MM-dd"));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        Random indexRandom = new Random(300);
        JsonArray index = new JsonArray();
        double level = 3500;
        for (int i = 0; i < HISTORY; i++) {
            level *= 1 + 0.0002 + 0.012 * indexRandom.nextGaussian();
            index.add(Math.round(level * 100) / 100.0);
        }
        state.config.add("hs300", index);
        for (JsonObject f : state.funds) {
            Random random = new Random(str(f, "fundCode").hashCode());
            boolean moneyFund = "4".equals(str(f, "fundType"));
            double nav = dbl(f, "nav"), drift = dbl(f, "drift"), vol = dbl(f, "volatility");
            double dividends = dbl(f, "dividends"), yield = dbl(f, "unitYield");
            JsonArray navs = new JsonArray();
            List<Double> yields = new ArrayList<>();
            for (int i = 0; i < HISTORY; i++) {
                JsonObject n = obj("navDate", dates.get(i));
                if (moneyFund) {
                    double y = Math.max(0.1, yield * (1 + 0.05 * random.nextGaussian()));
                    yields.add(y);
                    double week = 0;
                    for (int k = Math.max(0, yields.size() - 7); k < yields.size(); k++) week += yields.get(k);
                    week /= Math.min(7, yields.size());
                    n.addProperty("nav", "1.0000");
                    n.addProperty("accumulatedNav", "1.0000");
                    n.addProperty("dayReturn", "0");
                    n.addProperty("unitYield", String.format(Locale.ROOT, "%.4f", y));
                    n.addProperty("yearlyRoe", String.format(Locale.ROOT, "%.5f", week * 365 / 10000));
                } else {
                    double change = i == 0 ? 0 : drift + vol * random.nextGaussian();
                    nav *= 1 + change;
                    n.addProperty("nav", String.format(Locale.ROOT, "%.4f", nav));
                    n.addProperty("accumulatedNav", String.format(Locale.ROOT, "%.4f", nav + dividends));
                    n.addProperty("dayReturn", String.format(Locale.ROOT, "%.4f", change));
                    n.addProperty("unitYield", "");
                    n.addProperty("yearlyRoe", "");
                }
                navs.add(n);
            }
            f.add("navs", navs);
        }
    }
}
