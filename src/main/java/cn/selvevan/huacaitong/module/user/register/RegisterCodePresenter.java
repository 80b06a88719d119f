/*
 * Connects RegisterCodeConvention views to the shared UserModelSource. Each request goes to the
 * model with a callback that forwards every stage to the view together with the caller's request
 * tag, so the view can tell its requests apart. Construction wires both sides: it fetches the
 * model singleton and registers itself with the view.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.content.Context;
import android.util.Log;

import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

/**
 * 注册码
 */
public class RegisterCodePresenter implements RegisterCodeConvention.Presenter {

    private static final String TAG = RegisterCodePresenter.class.getSimpleName();

    private RegisterCodeConvention.View mView;
    private UserModelSource mModelSource;

    public RegisterCodePresenter(RegisterCodeConvention.View view) {
        // mView must be assigned before init, because init calls back into it.
        mView = view;
        init();
    }

    @Override
    public void requestCode(Context context, BaseRequestEntity entity, final String requestTag, Class clazz) {
        // requestTag is final so the anonymous callback can forward it. Success passes the result,
        // message and size, and failure passes the message and result code.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int status) {
                mView.onPreLoad(requestTag);
                Log.e(TAG, "onPreLoad");
            }

            @Override
            public void onLoading(int status) {
                mView.onLoading(requestTag);
                Log.e(TAG, "onLoading");
            }

            @Override
            public void onSuccess(int status, BaseResponseEntity response) {
                mView.onSuccess(requestTag, response.getResult(), response.getMsg(), response.getSize());
            }

            @Override
            public void onFailed(int status, BaseResponseEntity response) {
                mView.onFailed(requestTag, response.getMsg(), response.getResultCode());
                Log.e(TAG, "onFailed");
            }

            @Override
            public void onFinish(int status) {
                mView.onFinish(requestTag);
                Log.e(TAG, "onFinish");
            }
        }, requestTag, clazz);
    }

    @Override
    public void init() {
        mModelSource = UserModelSource.getInstance();
        // Hands itself to the view during construction, so the view's presenter field is set
        // before the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {
        // The generic MVP entry point that the activity calls; it only delegates to requestCode.
        requestCode(context, entity, requestTag, clazz);
    }
}
