/*
 * Connects the password-reset view to UserModelSource. The constructor stores the view, fetches
 * the shared model source and registers itself on the view through setPresenter. The activity
 * calls request, which hands over to requestResetPassword. That method passes the request entity
 * to loadData with a callback that forwards each loading stage to the view under the caller's
 * request tag and logs it.
 */
package cn.selvevan.huacaitong.module.user.pwd;

import android.content.Context;
import android.util.Log;

import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

/**
 * 重置密码
 */

public class PasswordFinishPresenter implements PasswordFinishConvention.Presenter{
    private static final String TAG = PasswordFinishPresenter.class.getSimpleName();

    private PasswordFinishConvention.View mView;
    private UserModelSource mModelSource;

    public PasswordFinishPresenter(PasswordFinishConvention.View loginView) {
        this.mView = loginView;
        init();
    }

    @Override
    public void requestResetPassword(Context context, BaseRequestEntity requestEntity, final String requestTag, Class clazz) {
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int headId) {
                mView.onPreLoad(requestTag);
                Log.e(TAG, "onPreLoad");
            }

            @Override
            public void onLoading(int headId) {
                mView.onLoading(requestTag);
                Log.e(TAG, "onLoading");
            }

            @Override
            public void onSuccess(int headId, BaseResponseEntity responseEntity) {
                // The view receives the result cast to String, together with the response message
                // and size; headId is not passed on.
                String result = (String) responseEntity.getResult();
                mView.onSuccess(requestTag, result, responseEntity.getMsg(), responseEntity.getSize());
                Log.e(TAG, "onSuccess " + result);
            }

            @Override
            public void onFailed(int headId, BaseResponseEntity responseEntity) {
                mView.onFailed(requestTag, responseEntity.getMsg(), responseEntity.getResultCode());
                Log.e(TAG, "onFailed");
            }

            @Override
            public void onFinish(int headId) {
                mView.onFinish(requestTag);
                Log.e(TAG, "onFinish");
            }
        }, requestTag, clazz);
    }

    @Override
    public void init() {
        this.mModelSource = UserModelSource.getInstance();
        // The view's setPresenter stores this presenter, so the view can use it as soon as the
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity requestEntity, String requestTag, Class clazz) {
        requestResetPassword(context, requestEntity, requestTag, clazz);
    }
}
