/*
 * Forwards requests from a PasswordCodeConvention.View to the shared UserModelSource and relays
 * each model callback to the view, labelled with the tag the request was started with.
 * Construction gets the model source and registers itself on the view through setPresenter, so the
 * view's presenter is set before the constructor returns. request and requestCode take the same
 * path.
 */
package cn.selvevan.huacaitong.module.user.pwd;

import android.content.Context;

import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class PasswordCodePresenter implements PasswordCodeConvention.Presenter {

    private static final String TAG = PasswordCodePresenter.class.getSimpleName();

    private PasswordCodeConvention.View mView;
    private UserModelSource mModelSource;
    public PasswordCodePresenter(PasswordCodeConvention.View view){
        mView = view;
        init();
    }

    @Override
    public void requestCode(Context context, BaseRequestEntity entity, final String requestTag, Class clazz) {
        // The callbacks' int requestCode is ignored; the captured requestTag is what tells the
        // view which request finished.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {

            @Override
            public void onSuccess(int requestCode, BaseResponseEntity entity) {
                // On success the response size is passed as the view's resultCode argument,
                // together with the result and message.
                mView.onSuccess(requestTag, entity.getResult(), entity.getMsg(), entity.getSize());
            }

            @Override
            public void onPreLoad(int requestCode) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int requestCode) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onFinish(int requestCode) {
                mView.onFinish(requestTag);
            }

            @Override
            public void onFailed(int requestCode, BaseResponseEntity entity) {
                // On failure the response's own result code is passed, not its size.
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }
        }, requestTag, clazz);
    }

    @Override
    public void init() {
        // The model source has to be set before any request; this runs in the constructor, so it
        // always is.
        mModelSource = UserModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {
        requestCode(context, entity, requestTag, clazz);
    }

}
