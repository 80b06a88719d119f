/*
 * Passes the view's requests to the shared HomeModelSource and relays each model callback back to
 * the view, tagged with the request tag it was called with.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.Context;

import cn.selvevan.huacaitong.model.HomeModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class NewProductPresenter implements NewProductConvention.Presenter {
    private static final String TAG = "NewProductPresenter";
    private NewProductConvention.View mView;
    private HomeModelSource mModelSource;

    /**
     * The constructor registers the presenter with the view through init, so the view holds it
     * once the constructor returns.
     */
    public NewProductPresenter(NewProductConvention.View view) {
        this.mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = HomeModelSource.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void request(Context context, BaseRequestEntity entity, final String requestTag, final Class clazz) {
        // Tag and class are final so the anonymous callback can capture them. Each callback
        // forwards the tag plus fields taken from the response entity, not the model's int result
        // code.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int resultCode) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int resultCode) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int resultCode, BaseResponseEntity entity) {
                mView.onSuccess(requestTag, entity.getResult(), entity.getMsg(), entity.getSize());
            }

            @Override
            public void onFailed(int resultCode, BaseResponseEntity entity) {
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }

            @Override
            public void onFinish(int resultCode) {
                mView.onFinish(requestTag);
            }
        },requestTag, clazz);
    }

}
