/*
 * Presenter for the product detail screen that forwards every request to the MainModelSource
 * singleton, with no URL filtering, and relays the model's callbacks to the view keyed by the
 * request URL. The constructor's call to init fetches the model and hands this presenter to the
 * view through setPresenter.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.content.Context;

import cn.selvevan.huacaitong.model.MainModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class ProductDetailPresenter implements ProductDetailConvention.Presenter {

    private static final String TAG = "ProductDetailPresenter";

    private ProductDetailConvention.View mView;
    private MainModelSource mModelSource;


    public ProductDetailPresenter(ProductDetailConvention.View view){
        this.mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = MainModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, final String requestUrl, Class cls) {
        // The model's int tag is ignored; the final requestUrl captured here is the tag each view
        // callback receives.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int tag) {
                mView.onPreLoad(requestUrl);
            }

            @Override
            public void onLoading(int tag) {
                mView.onLoading(requestUrl);
            }

            @Override
            public void onSuccess(int tag, BaseResponseEntity entity) {
                // Result, message and response size map to the view's payload, msg and type
                // arguments; failures pass the message and the result code.
                mView.onSuccess(
                        requestUrl,
                        entity.getResult(),
                        entity.getMsg(),
                        entity.getSize()
                );
            }

            @Override
            public void onFailed(int tag, BaseResponseEntity entity) {
                mView.onFailed(
                        requestUrl,
                        entity.getMsg(),
                        entity.getResultCode()
                );
            }

            @Override
            public void onFinish(int tag) {
                mView.onFinish(requestUrl);
            }
        }, requestUrl, cls);

    }

}
