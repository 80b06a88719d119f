// Stand-in for the app's API server, which cannot be had: accounts (SMS codes, sign-up, login,
// password reset, identity, adviser, fingerprint and gesture ciphers) and the risk questionnaire.
package cn.selvevan.huacaitong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.selvevan.huacaitong.config.HCTApi;

import static cn.selvevan.huacaitong.server.ApiServer.fail;
import static cn.selvevan.huacaitong.server.ApiState.arr;
import static cn.selvevan.huacaitong.server.ApiState.bool;
import static cn.selvevan.huacaitong.server.ApiState.dbl;
import static cn.selvevan.huacaitong.server.ApiState.mask;
import static cn.selvevan.huacaitong.server.ApiState.obj;
import static cn.selvevan.huacaitong.server.ApiState.pick;
import static cn.selvevan.huacaitong.server.ApiState.str;
import static cn.selvevan.huacaitong.server.ApiState.sub;

final class UserApi {

    private UserApi() {
    }

    static void register(ApiServer s) {
        s.route(HCTApi.GET_USER_VERIFICATION_CODE, UserApi::sendCode);
        s.route(HCTApi.GET_USER_REGISTER_IS_NEED_CODE, r -> r.state.config.get("registration"));
        s.route(HCTApi.POST_CHECK_USER_REGISTER, UserApi::registerCheck);
        s.route(HCTApi.POST_USER_REGISTER, UserApi::register);
        s.route(HCTApi.POST_USER_LOGIN, UserApi::login);
        s.route(HCTApi.POST_CHECK_MSGCODE, UserApi::checkResetCode);
        s.route(HCTApi.POST_USER_RESET_PASSWORD, UserApi::resetPassword);
        s.route(HCTApi.POST_QUERY_IDENTITY, r -> {
            JsonObject u = r.softUser();
            return u == null || str(u, "identity").isEmpty() ? null : str(u, "identity");
        });
        s.route(HCTApi.POST_CFP_PHONE, r -> {
            JsonObject u = r.user();
            return str(u, "cfpName").isEmpty() ? null : pick(u, "cfpName", "cfpPhone");
        });
        s.route(HCTApi.POST_FINGER_PRINT_ENABLE, r -> fingerprint(r.state, r.user(), r.p("enable")));
        s.route(HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW, r -> {
            JsonObject u = r.user();
            if (!str(u, "pwd").equalsIgnoreCase(String.valueOf(r.p("password")))) throw fail("登录密码错误");
            return fingerprint(r.state, u, r.p("enable"));
        });
        s.route(HCTApi.POST_FINGER_PRINT_VERIFY, UserApi::fingerprintLogin);
        s.route(HCTApi.POST_GESTURE_GET_TIP, UserApi::gestureTip);
        s.route(HCTApi.POST_GESTURE_SAVE, r -> {
            JsonObject u = gestureOwner(r);
            u.addProperty("gestureCipher", r.need("gestureCipher", "手势密码不能为空"));
            return "手势密码设置成功";
        });
        s.route(HCTApi.POST_GESTURE_LOGIN, UserApi::forgetGesture);
        s.route(HCTApi.POST_GESTURE_CLEAR_INFO, r -> {
            JsonObject u = gestureOwner(r);
            u.addProperty("gestureCipher", "");
            return "手势密码已关闭";
        });
        s.route(HCTApi.GET_KYC_QUESTION_LIST, UserApi::kycQuestions);
        s.route(HCTApi.POST_KYC_SCORE_CALCULATE, UserApi::kycAnswer);
        s.route(HCTApi.GET_KYC_LEVEL_MY, r -> {
            JsonObject u = r.softUser();
            return u == null ? null : kycResult(u);
        });
        s.route(HCTApi.GET_UPDATE_RISK_EVALUATION_LOGO, r -> {
            JsonObject kyc = sub(r.user(), "kyc");
            if (kyc == null) throw fail("您还没有做过风险测评");
            kyc.addProperty("noticeTagLevel", r.num("tagLevel", 1));
            return "true";
        });
    }

    static String phone(ApiServer.Req r, String key) {
        String phone = r.need(key, "请输入手机号码");
        if (!phone.matches("1[3-9]\\d{9}")) throw fail("请输入正确的手机号码");
        return phone;
    }

    /** The fields of UserInfo; the token only on login. */
    static JsonObject userInfo(JsonObject u, String token) {
        JsonObject o = pick(u, "id", "name", "pwd", "gestureCipher", "realName", "identity", "cfpName", "cfpPhone");
        if (token != null) o.addProperty("token", token);
        JsonObject ym = sub(u, "ym");
        if (ym != null) o.addProperty("accountId", str(ym, "accountId"));
        return o;
    }

    private static Object sendCode(ApiServer.Req r) {
        String phone = phone(r, "mobile");
        // Channel 1 is the login screen; sign-up and password reset send 2.
        boolean login = "1".equals(r.p("channel"));
        if (login && r.state.userByPhone(phone) == null) throw fail("该手机号尚未注册，请先注册");
        r.state.sendCode(phone, login ? "login" : "verify");
        return ApiServer.Reply.msg("验证码已发送至" + mask(phone, 3, 4), "验证码已发送");
    }

    private static Object registerCheck(ApiServer.Req r) {
        String phone = phone(r, "name");
        if (r.state.userByPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
        String referrer = r.p("recommendCode");
        if (referrer == null && bool(r.state.config.getAsJsonObject("registration"), "checkResult")) {
            throw fail("请填写推荐人手机号");
        }
        if (referrer != null && (referrer.equals(phone) || r.state.userByPhone(referrer) == null)) {
            throw fail("推荐人不存在，请核对推荐人手机号");
        }
        if (!r.state.takeCode(phone, r.p("msgCode"))) throw fail("验证码错误或已过期");
        r.state.markVerified("register:" + phone);
        return true;
    }

    private static Object register(ApiServer.Req r) {
        String phone = phone(r, "name");
        String pwd = r.need("pwd", "请设置登录密码");
        if (r.state.userByPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
        if (!r.state.takeVerified("register:" + phone)) throw fail("请先完成短信验证");
        JsonObject u = obj("id", r.state.nextId(), "name", phone, "pwd", pwd.toLowerCase(), "realName", "",
                "identity", "", "gestureCipher", "", "cts", r.state.now(), "balance", 0,
                "recommendCode", r.p("recommendCode"), "mobileId", r.p("mobileId"));
        r.state.users.add(u);
        r.state.notify(u, "1", "欢迎注册华财通", "恭喜您注册成功，完成风险测评并绑定银行卡后即可投资。");
        return userInfo(u, null);
    }

    private static Object login(ApiServer.Req r) {
        String phone = phone(r, "name");
        JsonObject u = r.state.userByPhone(phone);
        if (u == null) throw fail("该手机号尚未注册，请先注册");
        if ("1".equals(r.p("loginType"))) {
            if (!r.state.takeCode(phone, r.p("msgCode"))) throw fail("验证码错误或已过期");
        } else if (!str(u, "pwd").equalsIgnoreCase(String.valueOf(r.p("pwd")))) {
            throw fail("手机号码或密码错误");
        }
        if (r.p("mobileId") != null) u.addProperty("mobileId", r.p("mobileId"));
        return userInfo(u, r.state.openSession(u));
    }

    private static Object checkResetCode(ApiServer.Req r) {
        String phone = phone(r, "name");
        if (r.state.userByPhone(phone) == null) throw fail("该手机号尚未注册");
        if (!r.state.takeCode(phone, r.p("msgCode"))) throw fail("验证码错误或已过期");
        r.state.markVerified("password:" + phone);
        return true;
    }

    private static Object resetPassword(ApiServer.Req r) {
        String phone = phone(r, "name");
        JsonObject u = r.state.userByPhone(phone);
        if (u == null) throw fail("该手机号尚未注册");
        String pwd = r.need("pwd", "请输入新密码");
        if (!r.state.takeVerified("password:" + phone)) throw fail("请先完成短信验证");
        u.addProperty("pwd", pwd.toLowerCase());
        // A new password ends every session of the account.
        r.state.expireSessions(phone);
        return "true";
    }

    // ---------------------------------------------------------------- fingerprint

    /** Turns fingerprint login on (with a new cipher) or off; null leaves it as it is. */
    private static JsonObject fingerprint(ApiState state, JsonObject u, String enable) {
        if ("YES".equals(enable)) {
            u.add("fingerprint", obj("enable", "YES", "fingerprintCipher", state.randomToken()));
        } else if ("NO".equals(enable)) {
            u.add("fingerprint", obj("enable", "NO"));
        } else if (enable != null) {
            throw fail("参数错误");
        }
        JsonObject f = sub(u, "fingerprint");
        JsonObject o = f == null ? obj("enable", "NO") : f.deepCopy();
        o.addProperty("authentication", true);
        return o;
    }

    private static Object fingerprintLogin(ApiServer.Req r) {
        JsonObject u = r.state.userById(r.need("userId", "请使用其他方式登录"));
        JsonObject f = sub(u, "fingerprint");
        if (f == null || !"YES".equals(str(f, "enable"))
                || !str(f, "fingerprintCipher").equals(String.valueOf(r.p("fingerprintCipher")))) {
            throw fail("指纹登录已失效，请使用其他方式登录");
        }
        return userInfo(u, r.state.openSession(u));
    }

    // ---------------------------------------------------------------- gesture

    private static JsonObject gestureOwner(ApiServer.Req r) {
        JsonObject u = r.user();
        String loginName = r.p("loginName");
        if (loginName != null && !loginName.equals(str(u, "name"))) throw fail("账号不一致，请重新登录");
        return u;
    }

    private static Object gestureTip(ApiServer.Req r) {
        JsonObject u = gestureOwner(r);
        // The invitation to set a gesture is shown once per user, and only while none is set.
        int tip = str(u, "gestureCipher").isEmpty() && !bool(u, "gestureTipShown") ? 1 : 0;
        u.addProperty("gestureTipShown", true);
        return obj("loginName", str(u, "name"), "loginPushMessage", tip);
    }

    /** Forgotten gesture: the login password proves the owner, and the old gesture is dropped. */
    private static Object forgetGesture(ApiServer.Req r) {
        JsonObject u = gestureOwner(r);
        boolean ok = str(u, "pwd").equalsIgnoreCase(String.valueOf(r.p("password")));
        if (ok) u.addProperty("gestureCipher", "");
        return ApiServer.Reply.msg(obj("loginName", str(u, "name"), "authentication", ok), ok ? "验证成功" : "登录密码错误");
    }

    // ---------------------------------------------------------------- risk questionnaire

    private static Object kycQuestions(ApiServer.Req r) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonObject q : r.state.questions) list.add(pick(q, "seqNum", "question", "selection"));
        // A bare array: KYCModelSource reads nothing else.
        return ApiServer.Reply.bare(list);
    }

    private static Object kycAnswer(ApiServer.Req r) {
        JsonObject u = r.user();
        String[] picks = r.need("selectionArray", "请完成全部题目").split(",");
        if (picks.length != r.state.questions.size()) throw fail("请完成全部题目");
        double total = 0;
        for (int i = 0; i < picks.length; i++) {
            JsonArray scores = arr(r.state.questions.get(i), "scores");
            int pick;
            try {
                pick = Integer.parseInt(picks[i].trim());
            } catch (NumberFormatException e) {
                pick = 0;
            }
            if (pick < 1 || pick > scores.size()) throw fail("请完成第" + (i + 1) + "题");
            total += scores.get(pick - 1).getAsDouble();
        }
        JsonObject level = null;
        for (JsonElement e : r.state.config.getAsJsonArray("kycLevels")) {
            if (dbl(e.getAsJsonObject(), "min") <= total) level = e.getAsJsonObject();
        }
        JsonObject kyc = pick(level, "riskLevel", "desc", "longDesc");
        kyc.addProperty("totalScore", (int) total);
        kyc.addProperty("groupId", r.p("groupId") == null ? "3" : r.p("groupId"));
        kyc.addProperty("noticeTagLevel", 1);
        kyc.addProperty("time", r.state.now());
        u.add("kyc", kyc);
        return kycResult(u);
    }

    /** The user's latest assessment as KycAnswer, or null when there is none. */
    static JsonObject kycResult(JsonObject u) {
        JsonObject kyc = sub(u, "kyc");
        if (kyc == null) return null;
        JsonObject o = pick(kyc, "riskLevel", "desc", "longDesc", "totalScore", "groupId", "noticeTagLevel");
        o.addProperty("hasZeroRecord", false);
        return o;
    }
}
