/*
 * Sends product requests from a view to ProductModelSource and reports each loading stage back to
 * that view, tagged with the caller's request tag. The constructor runs init, which binds the
 * presenter to the view. A non-null view is therefore required before any request.
 */
package cn.selvevan.huacaitong.module.oldTab.product;

import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.ProductModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class ProductPresenter implements ProductConvention.Presenter {

    private static final String TAG = "ProductPresenter";

    private ProductConvention.View mView;
    private ProductModelSource mModelSource;

    public ProductPresenter(ProductConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = ProductModelSource.getInstance();
        // Registers this presenter on the view; it runs inside the constructor, after mView has
        // been assigned.
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity requestEntity,
                         final String requestTag, Class responseClass) {
        // Only these request tags are handled by this presenter
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(requestTag)
                || HCTApi.POST_APP_PAYMENT_ADD.equals(requestTag)
                || requestTag.contains(HCTApi.GET_BAND_CARD_BIN)) {
            // The card-bin tag is matched with contains rather than equals, so any tag that
            // includes it also passes; a tag matching none of the three starts no request and gets
            // no view callbacks.
            mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
                @Override
                public void onPreLoad(int method) {
                    // requestTag is captured final, so every callback reports the tag of the
                    // request that started it.
                    mView.onPreLoad(requestTag);
                }

                @Override
                public void onLoading(int method) {
                    mView.onLoading(requestTag);
                }

                @Override
                public void onSuccess(int method, BaseResponseEntity response) {
                    // The response is unwrapped, so the view gets the result object, message and
                    // size rather than the response entity.
                    mView.onSuccess(requestTag, response.getResult(), response.getMsg(), response.getSize());
                }



                @Override
                public void onFailed(int method, BaseResponseEntity response) {
                    // Failures pass the message and the server result code, never a result
                    // payload.
                    mView.onFailed(requestTag, response.getMsg(), response.getResultCode());
                }

                @Override
                public void onFinish(int method) {
                    mView.onFinish(requestTag);
                }
            }, requestTag, responseClass);
        }

    }

}
