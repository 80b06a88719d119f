/*
 * Routes user account requests such as login, registration, verification codes, agreements,
 * version checks and feedback to NetRequestManager, matching each url by exact equality. The class
 * is a lazily created singleton like the other model sources. A private helper performs a separate
 * OkHttp GET whose body is parsed with Gson into YMGetToken. It reports to the callback on the UI
 * thread of the context, which it casts to Activity. That path always calls onPreLoad and
 * onLoading first. It then calls onSuccess or onFailed with a BaseResponseEntity, except when
 * OkHttp hands back a null response, and finishes with onFinish.
 */
package cn.selvevan.huacaitong.model;

import android.app.Activity;
import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.josn.YMGetToken;
import cn.selvevan.huacaitong.net.BaseResponseEntity;
import cn.selvevan.huacaitong.net.NetConfig;
import cn.selvevan.huacaitong.net.NetRequestManager;
import cn.selvevan.huacaitong.utils.NetUtils;

import com.google.gson.Gson;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UserModelSource extends BaseModel {

    /**
     * Holds the single instance once getInstance has created it.
     */
    private static UserModelSource sModel;

    private static final Object SLOCK = new Object();

    /**
     * Private so the only instance comes from getInstance.
     */
    private UserModelSource() {
    }

    /**
     * Locks only while the instance is still null; the inner check keeps two racing callers from
     * each building one.
     */
    public static UserModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new UserModelSource();
                }
            }
        }
        return sModel;
    }

    @Override
    public MVPModel loadData(Context context, BaseRequestEntity entity,
                             MVPModel.ModelCallback modelCallback, String url, Class responseT) {
        // Every branch compares with equals, so a url with anything appended matches nothing: no
        // request is sent, no callback fires, and the method still returns this.
        if (url.equals(HCTApi.GET_USER_VERIFICATION_CODE)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_USER_VERIFICATION_CODE, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_USER_REGISTER)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_USER_REGISTER, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_COMMON_AGREEMENT)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_COMMON_AGREEMENT, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_USER_LOGIN)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_USER_LOGIN, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_USER_RESET_PASSWORD)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_USER_RESET_PASSWORD, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_VERSION_CONTROL)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_VERSION_CONTROL, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_FEEDBACK)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_FEEDBACK, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_COMMON_RESERVATION_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_COMMON_RESERVATION_LIST, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_KYC_LEVEL_MY)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_KYC_LEVEL_MY, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_USER_REGISTER_IS_NEED_CODE)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_USER_REGISTER_IS_NEED_CODE, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_CHECK_USER_REGISTER)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_CHECK_USER_REGISTER, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_CHECK_MSGCODE)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_CHECK_MSGCODE, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.YM_GET_ACCOUNT_INFO)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.YM_GET_ACCOUNT_INFO, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_DOWN_APK)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_DOWN_APK, entity, modelCallback, responseT);
        }
        return this;
    }

    /**
     * 填充 ResponseEntity 并返回
     *
     * @param responseEntity
     * @param resultCode
     * @param msg
     * @param result
     * @param size
     * @return
     */
    private BaseResponseEntity setResponseEntity(BaseResponseEntity responseEntity, int resultCode, String msg, Object result, int size) {

        // All four fields are overwritten on the passed entity, and that same object is returned,
        // so callers can ignore the return value as handleYingMiToken does.
        responseEntity.setResultCode(resultCode);
        responseEntity.setMsg(msg);
        responseEntity.setSize(size);
        responseEntity.setResult(result);

        return responseEntity;
    }

    /**
     * Needs context to be an Activity, because each result is posted with runOnUiThread after a
     * cast. It also needs entity.getParams() to be a HashMap holding a String under "params".
     * Result codes are -1 for no network, -2 for a transport failure, -3 for a null response and
     * -4 for a null body; otherwise the HTTP status is used.
     */
    private void handleYingMiToken(final Context context, String url, final BaseRequestEntity entity, final MVPModel.ModelCallback modelCallback, Class responseT) {
        final OkHttpClient client;

        //  创建一个 OkHttpClient
        client = NetConfig.creatOkHttpClient();
        // These fire on the caller's thread before the network check, so they run even when no
        // request is sent.
        modelCallback.onPreLoad(0);
        modelCallback.onLoading(0);
        if (NetUtils.isNetAvailable()) {

            String params = (String) ((HashMap) entity.getParams()).get("params");
            // The text "params=" is appended directly, so url must already end in a separator. For
            // example, a url of "base?" with params "x" gives "base?params=x".
            final String tempUrl = url + "params=" + params;
            final Request request = new Request.Builder()
                    .url(tempUrl)
                    .tag(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls onFailure on a background thread, which is why the callback
                    // calls below are posted to the UI thread.
                    final BaseResponseEntity responseEntity = new BaseResponseEntity();
                    responseEntity.setResultCode(-2);
                    responseEntity.setMsg("请求失败，请重试...");
                    responseEntity.setSize(0);
                    responseEntity.setResult(null);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            modelCallback.onFailed(0, responseEntity);
                            modelCallback.onFinish(0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final BaseResponseEntity responseEntity = new BaseResponseEntity();

                    if (response == null) {
                        setResponseEntity(responseEntity, -3, "OkHttp onResponse 回调的 Response 为空", null, 0);

                    } else {
                        // http status code
                        final int code = response.code();
                        Logger.e(tempUrl, response);
                        // 状态码不是200时的处理逻辑
                        if (code != 200) {
                            String message = response.message();
                            // Only the status message is read, so the response is closed here to
                            // release its unread body.
                            response.close();

                            setResponseEntity(responseEntity, code, "" + message, null, 0);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    modelCallback.onFailed(0, responseEntity);
                                }
                            });

                        } else {
                            ResponseBody responseBody = response.body();

                            if (responseBody == null) {
                                setResponseEntity(responseEntity, -4, "OkHttp onResponse 回调的 Response的ResponseBody 为空", null, 0);

                            } else {
                                // string() reads the whole body into memory and closes it, so no
                                // separate close is needed on this path.
                                String result = responseBody.string();
                                if (result != null && result.length() > 0) {
                                    Gson gson = new Gson();
                                    try {
                                        YMGetToken ymGetToken = gson.fromJson(result, YMGetToken.class);
                                        setResponseEntity(responseEntity, code, "成功", ymGetToken, 0);
                                    } catch (Exception e) {
                                        // A parse failure keeps the HTTP code and records the
                                        // exception message, with no result attached.
                                        setResponseEntity(responseEntity, code, "" + e.getMessage()+"000", null, 0);

                                    }

                                } else {
                                    setResponseEntity(responseEntity, code, "暂无数据", null, 0);
                                }
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Routing here uses resultCode alone. Entities filled above
                                    // with code 200 go to onSuccess, whether or not a YMGetToken
                                    // was parsed, while the -4 case goes to onFailed.
                                    if (responseEntity.getResultCode() == 200) {
                                        modelCallback.onSuccess(0, responseEntity);
                                    } else {
                                        modelCallback.onFailed(0, responseEntity);
                                    }
                                }
                            });
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted after the success or failure post from the same thread, so
                            // onFinish runs last on the UI thread. It also runs in the
                            // null-response case, where no onSuccess or onFailed is posted.
                            modelCallback.onFinish(1);
                        }
                    });
                }
            });

        } else {
            // With no network, the -1 entity is delivered synchronously on the calling thread
            // rather than being posted to the UI thread.
            final BaseResponseEntity responseEntity = new BaseResponseEntity();
            responseEntity.setResultCode(-1);
            responseEntity.setMsg("无网络连接，请检查网络设置");
            responseEntity.setSize(0);
            responseEntity.setResult(null);
            modelCallback.onFailed(0, responseEntity);
            modelCallback.onFinish(0);
        }
    }
}
