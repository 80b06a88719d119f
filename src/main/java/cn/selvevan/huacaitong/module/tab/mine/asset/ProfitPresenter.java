/*
 * Relays requests to the shared product model source and forwards every model callback to the view
 * under the caller's request tag. The constructor runs init, which fetches the singleton source
 * and registers this presenter on the view before the constructor returns. request is the only
 * method here that calls the model.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset;

import android.content.Context;

import cn.selvevan.huacaitong.model.ProductModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class ProfitPresenter implements ProfitConvention.Presenter {

    private static final String TAG = ProfitPresenter.class.getSimpleName();

    private ProfitConvention.View mView;
    private ProductModelSource mModelSource;

    public ProfitPresenter(ProfitConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = ProductModelSource.getInstance();
        mView.setPresenter(ProfitPresenter.this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {

        // A fresh callback per call captures requestTag, and the model's int type argument is
        // ignored in all five callbacks, so the tag alone identifies the request to the view.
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
                // Failures carry only the response message and result code; no result object
                // reaches the view on this path.
                mView.onFailed(requestTag, response.getMsg(), response.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }

    @Override
    public void requestProductDetail(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {

    }

    @Override
    public void requestProductList(Context context, BaseRequestEntity entity, String requestTag, Class clazz) {

    }
}
