/*
 * Relays a view's requests to the shared remote model source and hands each model callback back to
 * the view, tagged with the request tag the call began with. The constructor stores the view and
 * runs init. init fetches the singleton source and registers this presenter on the view, so the
 * view receives setPresenter before the constructor returns.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset;

import android.content.Context;

import cn.selvevan.huacaitong.model.remote.RemoteModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

/**
 * 我的资产persenter
 */
public class AssetPresenter implements AssetConvention.Presenter {

    private static final String TAG = AssetPresenter.class.getSimpleName();

    private AssetConvention.View mView;
    private RemoteModelSource mModelSource;

    public AssetPresenter(AssetConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = RemoteModelSource.getInstance();
        mView.setPresenter(AssetPresenter.this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {

        // Each call builds a new callback that captures its own requestTag; the int type the model
        // passes is dropped, so the view can tell requests apart only by tag.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {

            @Override
            public void onPreLoad(int type) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int type) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int type, BaseResponseEntity response) {
                mView.onSuccess(requestTag, response.getResult(), response.getMsg(), response.getSize());

            }

            @Override
            public void onFailed(int type, BaseResponseEntity response) {
                mView.onFailed(requestTag, response.getMsg(), response.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }
}
