/*
 * Sends HTTP requests through one shared OkHttp client and turns each reply into a
 * BaseResponseEntity, which is handed to an MVPModel.ModelCallback on the UI thread. Callers use
 * postRequest or getRequest. Each reports onPreLoad and onLoading, stops with code -1 when there
 * is no network, adds the version, token and user id parameters, and then enqueues the call with a
 * ResponseCallback. ResponseCallback reads the body on OkHttp's thread and catches the 9999 code
 * to force a re-login. It unwraps either the resultCode/msg/result/size envelope or several
 * unwrapped shapes with Gson, then picks onSuccess or onFailed by code before onFinish. Every
 * callback is posted through runOnUiThread, so the Context passed in must be an Activity.
 */
package cn.selvevan.huacaitong.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Process-wide singleton, obtained through getNetRequestManager, so that every request is enqueued
 * on the same OkHttpClient.
 */
public class NetRequestManager {

    /**
     * Built once in the constructor by NetConfig.creatOkHttpClient and shared by every request
     * this manager sends.
     */
    private OkHttpClient okHttpClient;
    private boolean isOver;

    /**
     * Reloaded from UserSharedPreference before every POST, and before each GET that takes common
     * parameters. Because it lives on the singleton, it holds whichever user was read most
     * recently.
     */
    private UserInfo mUserInfo;


    private static final String TAG = "NetRequestManager";
    /**
     * The field is volatile so that the double-checked lock in getNetRequestManager publishes a
     * fully constructed instance to other threads.
     */
    private static volatile NetRequestManager sNetRequestManager;
    /**
     * Used as the lock only while the first instance is created.
     */
    private static final Object SLOCK = new Object();

    private NetRequestManager() {
        this.okHttpClient = NetConfig.creatOkHttpClient();
    }

    /**
     * The first null test avoids locking once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static NetRequestManager getNetRequestManager() {

        if (sNetRequestManager == null) {
            synchronized (SLOCK) {
                if (sNetRequestManager == null) {
                    sNetRequestManager = new NetRequestManager();
                }
            }
        }
        return sNetRequestManager;
    }

    /**
     * POST 请求
     *
     * @param api             完整 Url
     * @param requestEntity   BaseRequestEntity 对象
     * @param modelCallback   回调的包装
     * @param responseClass   Gson 解析对应的 Class 实例
     */
    public void postRequest(final Context context, final String api,
                            BaseRequestEntity requestEntity,
                            final MVPModel.ModelCallback modelCallback,
                            Class responseClass) {

        // A Context that is not an Activity throws ClassCastException here. A null context gives a
        // null activity, so every UI callback below is skipped.
        Activity activity = (Activity) context;

        // 主线程，回调presenter，显示进度条
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both progress hooks are posted before the network check, so the caller sees
                    // loading start even when the request is refused right away.
                    modelCallback.onPreLoad(0);
                    modelCallback.onLoading(0);
                }
            });

        // 检查网络状态,如果没有网络连接,则 Response 返回 -1
        if (!NetUtils.isNetAvailable()) {
            final BaseResponseEntity responseEntity;
            {
                responseEntity = new BaseResponseEntity<>();
                // The code -1 marks a missing connection on the device. It stays distinct from the
                // -2 that ResponseCallback.onFailure uses for a transport error.
                setResponseEntity(responseEntity, -1, "无网络连接，请检查网络设置", null, 0);
            }
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setResponseEntity has already set this message, so setMsg writes the
                        // same text again after onFailed returns.
                        modelCallback.onFailed(0, responseEntity);
                        responseEntity.setMsg("无网络连接，请检查网络设置");
                        Logger.e(api + " -------- msg:" + responseEntity.toString());

                        modelCallback.onFinish(0);
                    }
                });
            // Nothing is enqueued on this path, and onFinish(0) reaches the caller only when the
            // activity is non-null.
            return;
        }

        HashMap<String,String> requestMap=new HashMap<>();
        requestMap.put("v", StringUtils.getVersionNameNumber());
        mUserInfo=UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if(null!=mUserInfo){
            String token= mUserInfo.getToken();
            // The token and userId are added together, and only when the stored token is
            // non-empty. A logged-out user sends only v.
            if(!TextUtils.isEmpty(token)){
                requestMap.put("token",token);
                requestMap.put("userId",mUserInfo.getId());
            }
        }
        String  url=wrapGetRequestBody(api, requestMap);
        // Strings are switched by equals, so the case label must hold exactly the api string that
        // callers pass in.
        switch (api){
            case HCTApi.POST_GET_PHOTO_UUID://获得图片MD5

                // The photo endpoint is sent as a multipart form built from the entity's file
                // parameters.
                formDataRequest(context, api, modelCallback, responseClass, url,
                        requestEntity.getFileParams());
                break;
            default:
                // Every other endpoint gets a JSON body built from the string parameters.
                commonPostRequest(context, api, modelCallback, responseClass, url, requestEntity.getParams());
                break;
        }

    }


    //formData 请求方式
    private void formDataRequest(final Context context, final String api,
                                 final MVPModel.ModelCallback modelCallback,
                                 Class responseClass, String url, Map<String, Object> params) {
        // The map must hold a File under the key "file". Without it, the request fails with a
        // NullPointerException before anything is sent.
        File file = (File) params.get("file");
        // The file part is always labelled image/png, whatever the file really contains.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        file.getName(),
                        fileBody);
        // Every entry except "file" is added as a plain text field. Its value must be a String, or
        // the cast below throws ClassCastException.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Skipping "file" keeps it from being added twice and from having its File value cast
            // to String.
            if ("file".equals(key)) continue;
            String value = (String) entry.getValue();
            builder.addFormDataPart(key, value);
        }
        Logger.e("(" + url + ") :" + params.toString());
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .url(api)
                .post(multipartBody)
                .build();

        // The callback is keyed by api, not by url, so tag comparisons in onResponse match the
        // HCTApi constants.
        okHttpClient.newCall(request).enqueue(new ResponseCallback(context, api, modelCallback, responseClass));

    }


   //普通Post请求方式
    private void commonPostRequest(final Context context, final String api, final MVPModel.ModelCallback modelCallback,
                             Class responseClass, String url, Map<String, String> params) {
        // A null or empty map yields an empty body that is still sent with the JSON media type.
        // Otherwise Gson writes a flat object such as {"a":"1"}.
        String jsonString = jsonPostRequestBody(params);
        Logger.e("(" + url + ") :" + jsonString);
        RequestBody requestBody = RequestBody.create(NetConfig.JSON, jsonString);
        // POST requests are tagged with the full url, which includes the common query parameters.
        Request request = new Request.Builder()
                .url(url)
                .tag(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new ResponseCallback(context, api, modelCallback, responseClass));
    }

    //get请求
    public void getRequest(final Context context, final String api,
                           BaseRequestEntity requestEntity,
                           final MVPModel.ModelCallback modelCallback,
                           Class responseClass) {
        // Same contract as postRequest: the context must be an Activity or null, and the progress
        // hooks fire before the network check.
        Activity activity = (Activity) context;
        // 主线程，回调presenter
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    modelCallback.onPreLoad(0);
                    modelCallback.onLoading(0);
                }
            });

        // 检查网络状态,如果没有网络连接,则 Response 返回 -1
        if (NetUtils.isNetAvailable()) {
            String url;
            // 对 Url 参数进行拼装
            if (isNeedCommomParams(api)) {
                // The common values are added to the caller's entity, so wrapGetRequestBody
                // encodes them next to the entity's own query parameters.
                requestEntity.addParam("v", StringUtils.getVersionNameNumber());
                mUserInfo=UserSharedPreference.getInstance().restoreUserInfoFromJson();
                if (null!=mUserInfo){
                    if(!TextUtils.isEmpty(mUserInfo.getToken())) {
                        requestEntity.addParam("token", mUserInfo.getToken());
                        requestEntity.addParam("userId",mUserInfo.getId());
                    }
                }
            }
            // Every GET parameter ends up in the query string. Keys and values are appended
            // verbatim, so a value containing & or = has to be encoded by the caller.
            url = wrapGetRequestBody(api, requestEntity.getParams());

            // GET requests are tagged with api, whereas commonPostRequest tags with the full url.
            Request request = new Request.Builder()
                    .url(url)
                    .tag(api)
                    .build();
            Logger.e(url + " :");
            okHttpClient.newCall(request).enqueue(new ResponseCallback(context, api, modelCallback, responseClass));
        } else {
            // This branch handles no network with the same -1 entity and the same callback order
            // as postRequest.
            final BaseResponseEntity responseEntity;
            {
                responseEntity = new BaseResponseEntity<>();
                setResponseEntity(responseEntity, -1, "无网络连接，请检查网络设置", null, 0);
            }
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        modelCallback.onFailed(0, responseEntity);
                        responseEntity.setMsg("无网络连接，请检查网络设置");
                        Logger.e(api + " -------- msg:" + responseEntity.toString());
                        modelCallback.onFinish(0);
                    }
                });

        }
    }

    //是否需要公共参数
    private boolean isNeedCommomParams(String url){
        if(TextUtils.isEmpty(url)) {
            return true;
        }
        if(url.contains(HCTApi.GET_YINGMI_TOKEN)
                ||url.contains(HCTApi.GET_FUND_INFO)
                ||url.contains(HCTApi.GET_FUND_NAV_SERIES)
                ||url.contains(HCTApi.GET_FUND_INFO)
                ||url.contains(HCTApi.GET_FUND_ANNOUNCEMENT)
                ||url.contains(HCTApi.GET_FUND_PERFORMANCE)
                ||url.contains(HCTApi.GET_FUND_NAV_SERIES_NEW)
                ||url.contains(HCTApi.GET_GET_FUNDCODE)
                ||url.contains(HCTApi.GET_MSG_CODE)){
            return false;
        }
        return true;
    }

    public void postFileRequest() {

    }

    public void postSSLRequest() {

    }

    public void cancelRequest() {

    }

    /**
     * The class is an inner class, so it can reach setResponseEntity and newResponseEntity. OkHttp
     * calls it on its own thread, and every callback to the model is re-posted to the main thread.
     */
    class ResponseCallback implements Callback {
        private MVPModel.ModelCallback mModelCallback;
        private Context mContext;
        /**
         * Holds the api string rather than the final url, so equals checks against HCTApi
         * constants still work after a query string has been appended.
         */
        private String mRequestTag;
        private Class mClazz;

        public ResponseCallback(Context context, String api,
                                MVPModel.ModelCallback modelCallback, Class responseClass) {
            mModelCallback = modelCallback;
            mContext = context;
            mClazz = responseClass;
            mRequestTag = api;
        }

        @Override
        public void onFailure(Call call, final IOException e) {

            // Every IOException maps to -2 with the timeout message, whether the call timed out,
            // was refused or was cancelled.
            final BaseResponseEntity responseEntity = newResponseEntity(-2,
                    "网络连接超时，请检查网络设置", null, 0);
            // With no context, the failure is dropped and the caller never gets onFailed or
            // onFinish.
            if(mContext == null) return;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mModelCallback.onFailed(0, responseEntity);
                    Logger.e(mRequestTag + " -------- responseEntity:" + responseEntity.toString() +"----"+e.getMessage());
                    // Transport failures end with onFinish(1), while the no-network paths end with
                    // onFinish(0).
                    mModelCallback.onFinish(1);
                }
            });
        }

        //返回true表示被拦截
        private boolean interceptToken(BaseResponseEntity responseEntity, String result) {
            // Parses the whole body as a JSON object. Arrays, plain text and bodies without a
            // numeric resultCode throw, are caught, and return false, so onResponse goes on with
            // its normal parsing.
            try {
                JSONObject jsonObject = new JSONObject(result);
                Object rs;
                rs = jsonObject.opt("result");
                // optString yields "" when the key is missing. Integer.valueOf("") then throws
                // NumberFormatException, which makes the method return false.
                final int resultCode = Integer.valueOf(jsonObject.optString("resultCode"));
               if (resultCode == 9999) {
                    // Fills the caller's entity with 9999 and the raw result. onResponse returns
                    // right after a true result, so a 9999 reply skips both the normal dispatch
                    // and the final onFinish(1).
                    setResponseEntity(responseEntity, resultCode, "", rs, 0);
                    Logger.e("9999----"+result);
                    // Returns true even without a context, so the reply is swallowed with no
                    // callback.
                    if (mContext == null) return true;
                   final BaseResponseEntity finalResponseEntity = responseEntity;
                   ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reports the failure and finishes loading before the re-login
                                // dialog is shown.
                                mModelCallback.onFailed(0, finalResponseEntity);
                                Logger.e(mRequestTag + " -------- msg:" + finalResponseEntity.toString());
                                mModelCallback.onFinish(0);

                                // The context must be an HCTActivity here, or this cast throws on
                                // the main thread.
                                final HCTActivity activity = (HCTActivity) mContext;
                                // The flag is saved before the dialog appears, so it is set even
                                // if the user never answers.
                                UserSharedPreference.getInstance().saveTokenLoseEffical(true);
                                // Both two-button handlers log out the same way. They clear the
                                // stored user, post QuitLogin, reset the alias status, open
                                // LoginActivity and finish the current activity.
                                activity.showAlertDialog(1,
                                        "", "您的账号登录超时,请重新登录!",
                                        new CommonAlertDialog.ActionCallback() {
                                            @Override
                                            public void onTwoTypeConfirmBtnClick() {
                                                UserSharedPreference.getInstance().clearUserInfo();
                                                EventBus.getDefault().post(new QuitLogin(
                                                        "quit_login"));
                                              UserSharedPreference.getInstance().saveSetAliasStatus
                                                      (UserSharedPreference.getInstance().restoreUserId()+StringUtils.getMobileID(mContext),false);
                                                activity.navigateToActivity(LoginActivity.class, null);
                                                activity.finish();
                                            }

                                            @Override
                                            public void onTwoTypwCancelBtnClick() {
                                                UserSharedPreference.getInstance().clearUserInfo();
                                                EventBus.getDefault().post(new QuitLogin(
                                                        "quit_login"));
                                             UserSharedPreference.getInstance().saveSetAliasStatus
                                                      (UserSharedPreference.getInstance().restoreUserId()+StringUtils.getMobileID(mContext),false);
                                                activity.navigateToActivity(LoginActivity.class, null);
                                                activity.finish();
                                            }

                                            // The single-button handler does nothing, because this
                                            // dialog is shown with two buttons.
                                            @Override
                                            public void onOneTypeBtnClick() {
                                            }
                                        }, "取消", "确定");
                            }
                       });
                    return true;
                }
                else return false;
            } catch (Exception e) {
                return false;
            }
        }


        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The branches below fill this entity in place. It is final so the main-thread
            // Runnables can capture it.
            final BaseResponseEntity responseEntity = new BaseResponseEntity();
            final String msg;
            int resultCode;
            String result;
            // A null response gets -3, but only the final onFinish(1) is posted for it; onFailed
            // is not called.
            if(response == null){
                msg = "OkHttp onResponse 回调的 Response 为空";
                resultCode = -3;
                setResponseEntity(responseEntity, resultCode, msg, null, 0);
            } else {
                // Switches on the HTTP status. Only 200 parses the body, and 500 and every other
                // status are reported as failures.
                resultCode = response.code();
                switch (resultCode) {
                    case 200:
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            msg = "OkHttp onResponse 回调的 Response的ResponseBody 为空";
                            resultCode = -4;
                            setResponseEntity(responseEntity, resultCode, msg, null, 0);
                        } else {
                            // string() reads the body to its end and can run only once, so later
                            // steps work on this copy.
                            result = responseBody.string();
                            Logger.e(mRequestTag + "---" + result);

                            //拦截9999返回
                            if(interceptToken(responseEntity, result)){
                                return;
                            }
                            //这两个接口的响应json有多余的反斜杠，去掉
                            if(mRequestTag.equals(HCTApi.GET_INVEST_FUND)
                                    ||mRequestTag.equals(HCTApi.GET_INVEST_YINGMI_FUND)){
                                // Every backslash in the body is removed, including those that
                                // start escape sequences inside string values.
                                result= result.replace("\\", "");
                            }
                            // An empty body keeps HTTP 200 as the code, so it reaches onSuccess
                            // with a null result and the no-data message.
                            if (result == null || result.length() <= 0) {
                                setResponseEntity(responseEntity, resultCode, "暂无数据", null, 0);
                            } else {
                                // For the bank-card-bin endpoint, matched by contains, the raw
                                // body text is stored as the result under code 200 without any
                                // JSON parsing.
                                if (mRequestTag.contains(HCTApi.GET_BAND_CARD_BIN)) {
                                    //说明是查银行卡api
                                    setResponseEntity(responseEntity, resultCode, "成功", result, 0);
                                }else if (isUnofficialBody(mRequestTag)) {
                                    handlerUnofficialBody(responseEntity, result);
                                }else if (result.startsWith("[{") && result.endsWith("}]")) {
                                    try {
                                        responseEntity.setResultCode(200);
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        JsonElement element = parser.parse(result);
                                        if (element.isJsonArray()) {
                                            JsonArray it = element.getAsJsonArray();
                                            List<Object> list = new ArrayList<>(it.size());
                                            for (JsonElement json : it) {
                                                Object o = gson.fromJson(json, mClazz);
                                                list.add(o);
                                            }
                                            responseEntity.setResult(list);
                                        } else {
                                            responseEntity.setResult(null);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, mRequestTag + " " + e.getMessage());
                                        setResponseEntity(responseEntity, resultCode, "" + e.getMessage(), null, 0);
                                    }
                                } else if (result.startsWith("[") && result.endsWith("]")) {
                                    setResponseEntity(responseEntity, resultCode, "暂无数据", null, 0);
                                } else {
                                    // Handles the standard envelope, e.g.
                                    // {"resultCode":"200","msg":"ok","size":3,"result":[...]}.
                                    // optString accepts a resultCode written either as a number or
                                    // as a string.
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        final Object obj;
                                        obj = jsonObject.opt("result");
                                        // A missing or non-numeric resultCode throws here. The
                                        // catch below then records the error while keeping HTTP
                                        // 200 as the code, so the caller gets onSuccess with a
                                        // null result.
                                        resultCode = Integer.valueOf(jsonObject.optString("resultCode"));
                                        final String message = jsonObject.optString("msg");
                                        // size defaults to 0 when it is absent.
                                        final int size = jsonObject.optInt("size");
                                        setResponseEntity(responseEntity, resultCode, message, obj, size);

                                        // Only an envelope code of 200 always converts the result
                                        // with analysisData. For most other codes the result stays
                                        // the raw org.json value that opt returned.
                                        if (resultCode == 200) {
                                            analysisData(responseEntity, obj);
                                        } else {
                                            if (resultCode == 1003
                                                    || resultCode == 1010
                                                    || resultCode == 9401
                                                    || resultCode == 9404
                                                    || resultCode == 1002) {
                                                if (!mRequestTag.equals(HCTApi.GET_MSG_CODE)
                                                        || mRequestTag.equals(HCTApi.GET_CHECK_MSG_CODE)
                                                        || mRequestTag.equals(HCTApi.POST_GET_PHOTO_UUID)) {
                                                    analysisData(responseEntity, obj);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // This catch also covers Gson failures thrown inside
                                        // analysisData. In that case the envelope code is kept and
                                        // the result is cleared.
                                        e.printStackTrace();

                                        Logger.e(mRequestTag + " " + e.getMessage());
                                        setResponseEntity(responseEntity, resultCode, e.getMessage(), null, 0);
                                    }
                                }
                            }
                        }
                        // Parsing above runs on OkHttp's thread, and the dispatch to the model
                        // happens on the main thread.
                        if(mContext == null) return;
                        final BaseResponseEntity finalResponseEntity = responseEntity;
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This code is the envelope resultCode, not the HTTP status,
                                // except in the paths above that kept 200 or stored -4.
                                int code = finalResponseEntity.getResultCode();
                                if (code == 200) {
                                    mModelCallback.onSuccess(0, finalResponseEntity);
                                } else if (code == 1003
                                        || code == 1010
                                        || code == 9401
                                        || code == 9404
                                        || code == 1002) {
                                    // For example, GET_MSG_CODE answering 1003 reaches onFailed.
                                    // Any endpoint not listed here that answers 1003 reaches
                                    // onSuccess with code 1003, so success handlers must check
                                    // getResultCode.
                                    if (mRequestTag.equals(HCTApi.GET_MSG_CODE)
                                            || mRequestTag.equals(HCTApi.GET_CHECK_MSG_CODE)
                                            || mRequestTag.equals(HCTApi.POST_GET_PHOTO_UUID)
                                            || mRequestTag.equals(HCTApi.YM_GET_ACCOUNT_INFO)) {
                                        mModelCallback.onFailed(0, finalResponseEntity);
                                        Logger.e(mRequestTag + " ---onFailed----- msg:" + finalResponseEntity.toString());
                                    } else {
                                        mModelCallback.onSuccess(0, finalResponseEntity);
                                    }

                                }else if (code == 500) {
                                    // The message is replaced only after onFailed returns. The
                                    // callback therefore sees the server's msg, and later readers
                                    // of the same entity see the generic text.
                                    mModelCallback.onFailed(0, finalResponseEntity);
                                    finalResponseEntity.setMsg("服务开小差，请稍后重试");
                                    Logger.e(mRequestTag + " ----onFailed---- msg:" + finalResponseEntity.toString());
                                } else {
                                    mModelCallback.onFailed(0, finalResponseEntity);
                                    Logger.e(mRequestTag + " ---onFailed----- msg:" + finalResponseEntity.toString());
                                }
                            }
                        });

                        // The break leads to the onFinish(1) posted at the end. It runs after this
                        // Runnable because both are queued on the main thread in that order.
                        break;
                    // For HTTP 500 the body is only logged, never parsed, and the caller gets the
                    // generic message with code 500.
                    case 500:
                        ResponseBody errorBody = response.body();
                        String errorMessage = response.message();

                        if (errorBody != null) {
                            result = errorBody.string();
                            Logger.e(mRequestTag + " " + result);
                        } else {
                            Logger.e(mRequestTag + " " + errorMessage);
                        }
                        setResponseEntity(responseEntity, resultCode, "服务开小差，请稍后重试", null, 0);
                        if (mContext == null){ return;}
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mModelCallback.onFailed(0, responseEntity);
                                Logger.e(mRequestTag + " -------- msg:" + responseEntity.toString());
                                mModelCallback.onFinish(1);
                            }
                        });

                        // Returns here because onFinish(1) was already posted in this branch,
                        // which avoids a second call.
                        return;
                    // Any other status, such as 404, reports the HTTP reason phrase as the
                    // message. Concatenating with "" turns a null phrase into "null".
                    default:
                        ResponseBody errorBody1 = response.body();
                        String errorMessage1 = response.message();
                        if (errorBody1 != null) {
                            result = errorBody1.string();
                            Logger.e(mRequestTag + " " + result);
                        } else {
                            Logger.e(mRequestTag + " " + errorMessage1);
                        }
                        setResponseEntity(responseEntity, resultCode, "" + errorMessage1, null, 0);
                        if (mContext == null){ return;}
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mModelCallback.onFailed(0, responseEntity);
                                Logger.e(mRequestTag + " -------- msg:" + responseEntity.toString());
                                mModelCallback.onFinish(1);
                            }
                        });
                        return;
                }
            }
            // Reached after the 200 branch and after a null response. For the null response this
            // onFinish is the only callback.
            if(mContext == null){return;}
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mModelCallback.onFinish(1);
                }
            });

        }
        /**
         * Matches the fund data endpoints by substring. Their bodies are not wrapped in the
         * resultCode envelope.
         */
        private boolean isUnofficialBody(String mRequestTag) {

            return mRequestTag.contains(HCTApi.GET_FUND_INFO)
                    ||mRequestTag.contains(HCTApi.GET_FUND_NAV_SERIES)
                    ||mRequestTag.contains(HCTApi.GET_FUND_ANNOUNCEMENT)
                    ||mRequestTag.contains(HCTApi.GET_FUND_PERFORMANCE)
                    ||mRequestTag.contains(HCTApi.GET_FUND_INFO)
                    ||mRequestTag.contains(HCTApi.GET_FUND_NAV_SERIES_NEW);


        }
        //适配非规范api的响应
        private void handlerUnofficialBody(BaseResponseEntity responseEntity, String result) {
            // Presets code 200, the success message and a null result, and each branch then
            // supplies the result. Any Gson failure resets the entity to 500, so dispatch takes
            // its 500 failure branch.
            try {
                setResponseEntity(responseEntity, 200, "加载成功", null, 0);
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // Unlike analysisData, one element that does not fit mClazz fails the whole array
                // here.
                if(result.startsWith("[{") && result.endsWith("}]"))   {

                JsonElement element = parser.parse(result);

                    if (element.isJsonArray()) {
                        JsonArray it = element.getAsJsonArray();
                        List<Object> list = new ArrayList<>(it.size());
                        for (JsonElement json : it) {
                            Object o = gson.fromJson(json, mClazz);
                            list.add(o);
                        }
                        responseEntity.setResult(list);
                    } else {
                        responseEntity.setResult(null);
                    }
                }else if(result.startsWith("/")){
                    // A body starting with "/" is kept as raw text and not parsed.
                    responseEntity.setResult(result);
                }else if(result.trim().equals("[]")){
                    responseEntity.setResult(null);
                }
                else {
                    // Any other body is parsed whole as a single mClazz instance.
                    Object o = gson.fromJson(result, mClazz);
                    responseEntity.setResult(o);
                }

            } catch (Exception e) {
                setResponseEntity(responseEntity, 500, "服务开小差，请稍后重试", null, 0);

            }
        }

        /**
         * obj is what JSONObject.opt returned, and toString gives JSON text for arrays and
         * objects. The checks run in order, so the first matching shape decides the result.
         */
        private void analysisData(BaseResponseEntity finalResponseEntity, Object obj) {
            if (obj == null) {
                finalResponseEntity.setResult(null);
            } else {
                String jsonString = obj.toString();
                Gson gson = new Gson();
                if (jsonString.startsWith("[{") && jsonString.endsWith("}]")) {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(jsonString);
                    if (element.isJsonArray()) {
                        JsonArray it = element.getAsJsonArray();
                        List<Object> list = new ArrayList<>(it.size());
                        for (JsonElement json : it) {
                            // Elements that fail are logged and skipped, so the list can be
                            // shorter than the array. For example, three elements with the second
                            // mismatched give a list of two.
                            try {
                                Object o = gson.fromJson(json, mClazz);
                                list.add(o);
                            }catch (Exception e){
                                Logger.e(mRequestTag+"----"+e.getMessage());
                                continue;
                            }
                        }
                        finalResponseEntity.setResult(list);
                    } else {
                        finalResponseEntity.setResult(null);
                    }
                } else if (jsonString.startsWith("/")){
                    finalResponseEntity.setResult(jsonString);
                } else if (jsonString.trim().equals("[]")) {
                    finalResponseEntity.setResult(null);
                } else if (mRequestTag.equalsIgnoreCase(HCTApi.TALVATIA_RSA_SIGN)) {
                    finalResponseEntity.setResult(jsonString);
                } else if (String.class.equals(mClazz)) {
                    finalResponseEntity.setResult(jsonString);
                } else {
                    // A Gson failure here propagates to onResponse's catch, which clears the
                    // result but keeps the envelope code.
                    Object o = gson.fromJson(jsonString, mClazz);
                    finalResponseEntity.setResult(o);
                }
            }
        }
    }

    /**
     * Builds a fresh entity for paths that have none yet, such as onFailure.
     */
    private BaseResponseEntity newResponseEntity(int resultCode, String msg, Object result, int size) {
        BaseResponseEntity responseEntity = new BaseResponseEntity();
        responseEntity.setResultCode(resultCode);
        responseEntity.setMsg(msg);
        responseEntity.setSize(size);
        responseEntity.setResult(result);
        return responseEntity;
    }

    /**
     * Overwrites all four fields on an existing entity, so nothing from an earlier branch lingers.
     * It returns the same instance.
     */
    private BaseResponseEntity setResponseEntity(BaseResponseEntity responseEntity, int resultCode, String msg, Object result, int size) {
        responseEntity.setResultCode(resultCode);
        responseEntity.setMsg(msg);
        responseEntity.setSize(size);
        responseEntity.setResult(result);
        return responseEntity;
    }

    private RequestBody wrapPostRequestBody(Map<String, String> queryParams) {
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            formBody.add(entry.getKey(), entry.getValue());
        }
        return formBody.build();
    }

    private String jsonPostRequestBody(Map<String, String> queryParams) {
        String requestBody = "";
        if (queryParams != null && !queryParams.isEmpty()) {
            Gson gson = new Gson();
            requestBody = gson.toJson(queryParams);
        }
        return requestBody;
    }

    public static String wrapGetRequestBody(String url, Map<String, String> queryParams) {
        if (url != null && queryParams != null && !queryParams.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            if (!url.endsWith("?")) stringBuilder.append("?");
            int i = 0;
            int size = queryParams.size();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                ++i;
                // A null key or value is appended as the text "null".
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                if (i != size) stringBuilder.append("&");
            }
            return stringBuilder.toString();
        }
        return url;
    }
}
