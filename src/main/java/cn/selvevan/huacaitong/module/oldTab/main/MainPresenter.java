/*
 * Presenter for the main tab that sends every request down one path. Each request method,
 * including requestPublicProduct, which is not in the interface, forwards to request. That method
 * passes only four listed HCTApi URLs on to the MainModelSource singleton. Model callbacks are
 * relayed to the view keyed by the request URL, so the view tells replies apart by URL rather than
 * by the model's int tag. Construction calls init, which fetches the model and registers this
 * presenter with the view through setPresenter.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.MainModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class MainPresenter implements MainConvention.Presenter {

    private static final String TAG = "MainPresenter";

    private MainConvention.View mView;
    private MainModelSource mModelSource;


    public MainPresenter(MainConvention.View view){
        this.mView = view;
        init();
    }

    @Override
    public void requestTodayProfit(Context context, BaseRequestEntity entity, String requestUrl, Class cls) {
        request(context, entity, requestUrl, cls);
    }

    @Override
    public void requestTodayYield(Context context, BaseRequestEntity entity, String requestUrl, Class cls) {
        request(context, entity, requestUrl, cls);
    }

    @Override
    public void requestBanner(Context context, BaseRequestEntity entity, String requestUrl, Class cls) {
        request(context, entity, requestUrl, cls);
    }

    @Override
    public void requestMainProduct(Context context, BaseRequestEntity entity, String requestUrl, Class cls) {
        request(context, entity, requestUrl, cls);
    }

    public void requestPublicProduct(Context context, BaseRequestEntity entity, String requestUrl, Class cls) {
        request(context, entity, requestUrl, cls);
    }

    @Override
    public void init() {
        mModelSource = MainModelSource.getInstance();
        // The view receives this presenter during construction, so its setPresenter runs before
        // the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, final String requestUrl, Class cls) {
        // Any URL outside these four is dropped: nothing is loaded and none of the view callbacks
        // fire. A new endpoint used through this presenter has to be added to this check.
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(requestUrl) ||
                HCTApi.POST_FUND_INFO_LIST.equals(requestUrl) ||
                HCTApi.GET_BANNER_ACTIVITY.equals(requestUrl) ||
                HCTApi.GET_YESTERDAY_PROFIT.equals(requestUrl)) {
            // The model's int tag is ignored; the final requestUrl captured here is the tag each
            // view callback receives.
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
                    // The response size is passed as the view's type argument.
                    mView.onSuccess(
                            requestUrl,
                            entity.getResult(),
                            entity.getMsg(),
                            entity.getSize()
                    );
                }

                @Override
                public void onFailed(int tag, BaseResponseEntity entity) {
                    // The response's result code becomes the view's errorCode.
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



}
