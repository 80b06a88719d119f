/*
 * Forwards feedback requests to the shared UserModelSource and relays each model callback to the
 * view under the original request tag. The constructor runs init, which fetches the model source
 * and registers this presenter on the view through setPresenter, so the view must be able to
 * accept it during construction. request is the entry point and forwards only the POST_FEEDBACK
 * tag to requestFeedback.
 */
package cn.selvevan.huacaitong.module.tab.mine.feed;

import android.content.Context;
import android.util.Log;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class FeedbackPresenter implements FeedbackConvention.Presenter {

    private static final String TAG = FeedbackPresenter.class.getSimpleName();

    private FeedbackConvention.View mView;
    private UserModelSource mModelSource;

    public FeedbackPresenter(FeedbackConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void requestFeedback(Context context,BaseRequestEntity entity, final String requestTag, Class clazz) {

        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int model) {
                mView.onPreLoad(requestTag);
                Log.e(TAG, "onPreLoad");
            }

            @Override
            public void onLoading(int model) {
                mView.onLoading(requestTag);
                Log.e(TAG, "onLoading");
            }

            @Override
            public void onSuccess(int model, BaseResponseEntity responseEntity) {
                // The response's result, message and size become onSuccess's result, msg and
                // dataCount.
                mView.onSuccess(requestTag, responseEntity.getResult(), responseEntity.getMsg(), responseEntity.getSize());
            }

            @Override
            public void onFailed(int model, BaseResponseEntity responseEntity) {
                mView.onFailed(requestTag, responseEntity.getMsg(), responseEntity.getResultCode());
                Log.e(TAG, "onFailed");
            }

            @Override
            public void onFinish(int model) {
                mView.onFinish(requestTag);
                Log.e(TAG, "onFinish");
            }
        }, requestTag, clazz);
    }



    @Override
    public void init() {
        mModelSource = UserModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity baseRequestEntity, String requestTag, Class clazz) {
        // Any other tag is dropped without any callback to the view.
        if (HCTApi.POST_FEEDBACK.equals(requestTag)) {
            requestFeedback(context , baseRequestEntity, requestTag, clazz);
        }
    }


}
