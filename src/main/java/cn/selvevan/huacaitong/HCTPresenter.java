/*
 * Presenter that passes a view's network requests to RemoteModelSource and reports each stage back
 * to the view, labelled with that request's tag. The constructor binds the presenter to the view
 * through init, so the view already has its presenter when construction returns. request maps the
 * model callbacks one to one onto the view's onPreLoad, onLoading, onSuccess, onFailed and
 * onFinish, and ignores the int the model passes with each one.
 */
package cn.selvevan.huacaitong;

import android.content.Context;

import cn.selvevan.huacaitong.model.remote.RemoteModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class HCTPresenter implements HCTConvention.Presenter {
    private final static String TAG=HCTPresenter.class.getSimpleName();
    private RemoteModelSource mModelSource;
    private HCTConvention.View mView;

    public HCTPresenter(HCTConvention.View mView) {
        this.mView = mView;
        init();
    }

    /**
     * 初始化方法并将Presenter与View绑定
     */
    @Override
    public void init() {
        mModelSource = RemoteModelSource.getInstance();
        mView.setPresenter(this);
    }

    /**
     * 网络请求方法
     *
     * @param context
     * @param requestEntity
     * @param requestTag
     * @param resultObjcClazz
     */
    @Override
    public void request(Context context, BaseRequestEntity requestEntity, final String requestTag, Class resultObjcClazz) {
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback<BaseResponseEntity>() {
            @Override
            public void onPreLoad(int i) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int i) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int i, BaseResponseEntity responseEntity) {
                // The result, message and size are taken from the response; onFailed passes the
                // message and the result code instead.
                mView.onSuccess(requestTag, responseEntity.getResult(), responseEntity.getMsg(), responseEntity.getSize());
            }

            @Override
            public void onFailed(int i, BaseResponseEntity responseEntity) {
                mView.onFailed(requestTag, responseEntity.getMsg(), responseEntity.getResultCode());
            }

            @Override
            public void onFinish(int i) {
                mView.onFinish(requestTag);
            }
        }, requestTag, resultObjcClazz);
    }
}
