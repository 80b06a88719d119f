/*
 * Connects the activity-center view to HomeModelSource. Each request is passed to the model with a
 * callback that forwards every stage to the view together with the request tag, which lets one
 * view tell list, mark-read and mark-all-read responses apart. The constructor needs a non-null
 * view, because init calls setPresenter on it straight away.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import android.content.Context;

import cn.selvevan.huacaitong.model.HomeModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class ActivityCenterPresenter implements AcitivityCenterConvention.Presenter {
    private static final String TAG = ActivityCenterPresenter.class.getSimpleName();

    private AcitivityCenterConvention.View mView;
    private HomeModelSource mModelSource;

    public ActivityCenterPresenter(AcitivityCenterConvention.View view) {
        this.mView = view;
        init();
    }

    @Override
    public void init() {
        mModelSource = HomeModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context, BaseRequestEntity entity, final String requestTag, Class entityClass) {
        // requestTag is final so the anonymous callback can capture it; the model's int state is
        // not passed on to the view.
        mModelSource.loadData(context, entity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int state) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int state) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int state, BaseResponseEntity result) {
                // Unpacks the response entity into the result object, message and size that the
                // view's onSuccess expects.
                mView.onSuccess(requestTag, result.getResult(), result.getMsg(), result.getSize());
            }

            @Override
            public void onFailed(int state, BaseResponseEntity result) {
                // Failures pass on only the message and the result code.
                mView.onFailed(requestTag, result.getMsg(), result.getResultCode());
            }

            @Override
            public void onFinish(int state) {
                mView.onFinish(requestTag);

            }
        }, requestTag, entityClass);
    }
}
