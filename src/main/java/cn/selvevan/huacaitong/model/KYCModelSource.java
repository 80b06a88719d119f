/*
 * Model for the risk-assessment questionnaire. The question list comes from a hand-built OkHttp
 * GET whose JSON array is turned into RiskAssessmentQuestion objects; score calculation is a POST
 * through the shared NetRequestManager. Results reach the caller only through ModelCallback:
 * onPreLoad and onLoading first, then onSuccess or onFailed, then onFinish. Network callbacks
 * arrive on an OkHttp thread and are posted back through the Activity's UI thread, so the Context
 * passed in must be an Activity.
 */
package cn.selvevan.huacaitong.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.net.BaseResponseEntity;
import cn.selvevan.huacaitong.net.NetConfig;
import cn.selvevan.huacaitong.net.NetRequestManager;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class KYCModelSource extends BaseModel {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile KYCModelSource sModel;
    private static final Object SLOCK = new Object();
    /**
     * Overwritten on every online question-list request. Because the source is a singleton, all
     * callers share this one field.
     */
    private UserInfo mUserInfo;

    private KYCModelSource() {
    }

    public static KYCModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new KYCModelSource();
                }
            }
        }
        return sModel;
    }

    @Override
    public MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz) {
        // Dispatch is by exact URL match. Any other URL sends nothing and calls no callback, and a
        // null URL throws here.
        if (url.equals(HCTApi.GET_KYC_QUESTION_LIST)) {
            handleUnusualKYCQuestionList(context, HCTApi.GET_KYC_QUESTION_LIST, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_KYC_SCORE_CALCULATE)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_KYC_SCORE_CALCULATE, request, modelCallback, clazz);
        }
        return this;
    }

    /**
     * Overwrites all four fields at once, so a later call replaces an earlier one. For example,
     * the '成功' message set for a 200 body is replaced by '暂无数据' when the body text turns out
     * empty.
     */
    private BaseResponseEntity setResponseEntity(BaseResponseEntity responseEntity, int resultCode, String msg, Object result, int size) {
        responseEntity.setResultCode(resultCode);
        responseEntity.setMsg(msg);
        responseEntity.setSize(size);
        responseEntity.setResult(result);
        return responseEntity;
    }

    /**
     * Result codes used here are -1 offline, -2 transport failure, -3 null response, -4 null body,
     * and otherwise the HTTP status. Only 200 leads to onSuccess, and the clazz argument plays no
     * part in parsing.
     */
    private void handleUnusualKYCQuestionList(Context context, String url, BaseRequestEntity request, final ModelCallback modelCallback, final Class clazz) {
        final OkHttpClient client = NetConfig.creatOkHttpClient();
        // These two callbacks run synchronously on the caller's thread before the network check,
        // so they fire even when offline.
        modelCallback.onPreLoad(0);
        modelCallback.onLoading(0);

        if (NetUtils.isNetAvailable()) {
            // The version is added to every online request. Token and userId are added only when a
            // stored user exists and its token is non-empty.
            request.addParam("v", StringUtils.getVersionNameNumber());
            // The stored user is reloaded for every request, so the current login is used.
            mUserInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
            if (null != mUserInfo) {
                String accessToken = mUserInfo.getToken();
                if (!TextUtils.isEmpty(accessToken)) {
                    request.addParam("token", accessToken);
                    request.addParam("userId", mUserInfo.getId());
                }
            }
            // 拼接Get请求体
            final String requestUrl = NetRequestManager.wrapGetRequestBody(url, request.getParams());
            Logger.e(requestUrl);

            Request requestBuilder = new Request.Builder()
                    .url(requestUrl)
                    .tag(requestUrl)
                    .build();

            Call call = client.newCall(requestBuilder);
            // enqueue returns at once and the outcome arrives later on an OkHttp worker thread,
            // which is why every callback below goes through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Transport failures end with onFailed and then onFinish(0), whereas every
                    // path through onResponse ends with onFinish(1).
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
                    // A null response only records -3 in the entity. No onSuccess or onFailed is
                    // posted for it, so the listener receives onFinish(1) alone.
                    if (null == response) {
                        setResponseEntity(responseEntity, -3, "OkHttp onResponse 回调的 Response 为空", null, 0);
                    } else {
                        int code = response.code();
                        // Any status other than 200, including other 2xx codes, goes to onFailed
                        // with the HTTP status and message. The body is closed here because it is
                        // never read.
                        if (200 != code) {
                            String message = response.message();
                            setResponseEntity(responseEntity, code, message + "", null, 0);
                            ResponseBody errorBody = response.body();
                            if (null != errorBody) {
                                errorBody.close();
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    modelCallback.onFailed(0, responseEntity);
                                }
                            });
                        } else {
                            ResponseBody body = response.body();
                            // A 200 without a body records -4, so the dispatch below calls
                            // onFailed because the code is no longer 200.
                            if (null == body) {
                                setResponseEntity(responseEntity, -4, "OkHttp onResponse 回调的 Response的ResponseBody 为空", null, 0);
                            } else {
                                setResponseEntity(responseEntity, code, "成功", null, 0);

                                String result = body.string();
                                Logger.e(url + "---" + result);
                                // An empty body keeps code 200 with a null result, so the caller
                                // gets onSuccess with no data.
                                if (null == result || result.length() <= 0) {
                                    setResponseEntity(responseEntity, code, "暂无数据", null, 0);
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        // Only text that starts with '[{' and ends with '}]' is
                                        // parsed. Any other 200 body, such as a JSON object,
                                        // leaves the result null but still reaches onSuccess.
                                        if (result.startsWith("[{") && result.endsWith("}]")) {
                                            JsonParser parser = new JsonParser();
                                            JsonElement jsonElement = parser.parse(result);
                                            // 如果是JsonArray类型数据
                                            if (jsonElement.isJsonArray()) {
                                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                                // Each element is mapped to RiskAssessmentQuestion;
                                                // for example, a three-object array yields a
                                                // three-item list.
                                                List list = new ArrayList(jsonArray.size());
                                                for (JsonElement elem : jsonArray) {
                                                    list.add(gson.fromJson(elem, RiskAssessmentQuestion.class));
                                                }
                                                responseEntity.setResult(list);
                                            } else {
                                                responseEntity.setResult(null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // The status passed here is still 200, so a parse
                                        // exception reaches onSuccess with a null result and the
                                        // exception message followed by '000'.
                                        setResponseEntity(responseEntity, code, e.getMessage() + "000", null, 0);
                                    }
                                }
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                            // This is posted after the outcome runnable, so on the UI thread
                            // onFinish(1) comes after any onSuccess or onFailed for the same
                            // response.
                            modelCallback.onFinish(1);
                        }
                    });
                }
            });
        } else {
            // When offline, the callbacks run directly on the caller's thread with code -1, and no
            // user info is read and no request is built.
            BaseResponseEntity baseResponseEntity = new BaseResponseEntity();
            baseResponseEntity.setResultCode(-1);
            baseResponseEntity.setMsg("无网络连接，请检查网络设置");
            baseResponseEntity.setSize(0);
            baseResponseEntity.setResult(null);

            modelCallback.onFailed(0, baseResponseEntity);
            modelCallback.onFinish(0);
        }
    }
}
