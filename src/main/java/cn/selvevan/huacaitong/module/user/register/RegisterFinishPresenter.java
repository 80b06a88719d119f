/*
 * Connects RegisterFinishConvention.View to the shared UserModelSource. Each request call hands
 * the request entity to the model together with a callback that turns model lifecycle events into
 * view callbacks tagged with the request URL. The constructor registers itself with the view
 * through init, so creating it is enough to link both sides.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.content.Context;
import android.util.Log;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.model.entity.Agreement;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.josn.YMGetToken;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class RegisterFinishPresenter implements RegisterFinishConvention.Presenter {

    private final static String TAG = RegisterFinishPresenter.class.getSimpleName();

    private RegisterFinishConvention.View mView;
    private UserModelSource mModelSource;

    public RegisterFinishPresenter(RegisterFinishConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void request(Context context, BaseRequestEntity requestEntity, final String requestTag,
                        final Class T) {
        // The callback captures requestTag, so the view tells requests apart only by the URL
        // passed in; currentThreadType is ignored in every event.
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {

            @Override
            public void onPreLoad(int currentThreadType) {
                mView.onPreLoad(requestTag);
                Log.e(TAG, "onPreLoad");
            }

            @Override
            public void onLoading(int currentThreadType) {
                mView.onLoading(requestTag);
                Log.e(TAG, "onLoading");
            }

            @Override
            public void onSuccess(int currentThreadType, BaseResponseEntity responseEntity) {
                // Success results are cast by tag: a String for the verification code, UserInfo
                // for register, Agreement for the agreement, YMGetToken for the token, and the raw
                // result for login. A tag that matches none of these produces no onSuccess call,
                // and responseEntity.getSize() is passed as the view's resultCode.
                if (requestTag.equals(HCTApi.GET_USER_VERIFICATION_CODE)) {
                    String key = (String) responseEntity.getResult();
                    mView.onSuccess(requestTag, key, responseEntity.getMsg(), responseEntity.getSize());
                    Log.e(TAG, "onSuccess ");

                } else if (requestTag.equals(HCTApi.POST_USER_REGISTER)) {
                    UserInfo userInfo = (UserInfo) responseEntity.getResult();
                    mView.onSuccess(requestTag, userInfo, responseEntity.getMsg(), responseEntity.getSize());
                    Log.e(TAG, "onSuccess ");
                } else if (requestTag.equals(HCTApi.GET_COMMON_AGREEMENT)) {
                    Agreement agreement = (Agreement) responseEntity.getResult();
                    mView.onSuccess(requestTag, agreement, responseEntity.getMsg(), responseEntity.getSize());
                    Log.e(TAG, "onSuccess " + agreement.getUrl());

                } else if(requestTag.equals(HCTApi.GET_YINGMI_TOKEN)){
                    YMGetToken ymGetToken = (YMGetToken)responseEntity.getResult();
                    mView.onSuccess(requestTag, ymGetToken, responseEntity.getMsg(), responseEntity.getSize());
                }else if (requestTag.equals(HCTApi.POST_USER_LOGIN)) {
                    mView.onSuccess(requestTag, responseEntity.getResult(), responseEntity.getMsg(),
                            responseEntity.getSize());
                }
            }

            @Override
            public void onFailed(int currentThreadType, BaseResponseEntity responseEntity) {

                // Failures are forwarded for every tag with the response message and result code.
                mView.onFailed(requestTag, responseEntity.getMsg(), responseEntity.getResultCode());
                Log.e(TAG, "onFailed");
            }

            @Override
            public void onFinish(int currentThreadType) {
                mView.onFinish(requestTag);
                Log.e(TAG, "onFinish");
            }
        }, requestTag, T);

    }


    @Override
    public void init() {
        // The model comes from UserModelSource.getInstance; setPresenter is called last, so the
        // view receives a presenter whose model is already set.
        mModelSource = UserModelSource.getInstance();
        mView.setPresenter(this);
    }
}
