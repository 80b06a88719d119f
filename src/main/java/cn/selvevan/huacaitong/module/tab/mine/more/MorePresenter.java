/*
 * Bridges the More screen to the shared UserModelSource. Every request, whatever its tag, goes
 * through requestVersionCheck, which starts a load and relays each model callback to the view
 * under the same request tag.
 */
package cn.selvevan.huacaitong.module.tab.mine.more;

import android.content.Context;
import android.util.Log;

import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class MorePresenter implements MoreConvention.Presenter {
    private static final String TAG = "MorePresenter";
    private MoreConvention.View mView;
    private UserModelSource mModelSource;

    @Override
    public void requestVersionCheck(Context context, BaseRequestEntity entity, final String requestTag, Class responseClazz) {
        // The model reports by integer request code, but the view expects the string tag, so each
        // callback uses the tag captured here; onSuccess unpacks result, message and size from the
        // response.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int requestCode) {
                mView.onPreLoad(requestTag);
                Log.e(TAG, "onPreLoad");
            }

            @Override
            public void onLoading(int requestCode) {
                mView.onLoading(requestTag);
                Log.e(TAG, "onLoading");
            }

            @Override
            public void onSuccess(int requestCode, BaseResponseEntity response) {
                mView.onSuccess(requestTag, response.getResult(), response.getMsg(), response.getSize());
            }

            @Override
            public void onFailed(int requestCode, BaseResponseEntity response) {
                mView.onFailed(requestTag, response.getMsg(), response.getResultCode());
                Log.e(TAG, "onFailed");
            }

            @Override
            public void onFinish(int requestCode) {
                mView.onFinish(requestTag);
                Log.e(TAG, "onFinish");
            }
        }, requestTag, responseClazz);
    }


    /**
     * mView must be set before init, because init registers this presenter with the view through
     * setPresenter.
     */
    public MorePresenter(MoreConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = UserModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, String requestTag, Class responseClazz) {
        requestVersionCheck(context, entity, requestTag, responseClazz);
    }
}
