package cn.selvevan.huacaitong.module.tab.home;

import android.content.Context;

import cn.selvevan.huacaitong.model.HomeModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class HomePresenter implements HomeConvention.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private HomeConvention.View mView;

    private HomeModelSource mModelSource;

    public HomePresenter(HomeConvention.View view) {
        this.mView = view;
        // init() runs inside the constructor, so the view already has this presenter before the
        // constructor returns.
        this.init();
    }

    @Override
    public void init() {
        mModelSource = HomeModelSource.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void request(final Context context, BaseRequestEntity baseRequestEntity, final String requestTag, Class clazz) {
        mModelSource.loadData(context, baseRequestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int requestCode) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int requestCode) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int requestCode, BaseResponseEntity responseEntity) {
                // getSize() is forwarded as the fourth argument, alongside the result and message.
                mView.onSuccess(requestTag, responseEntity.getResult(), responseEntity.getMsg(), responseEntity.getSize());
            }

            @Override
            public void onFailed(int requestCode, BaseResponseEntity responseEntity) {
                mView.onFailed(requestTag, responseEntity.getMsg(), responseEntity.getResultCode());
            }

            @Override
            public void onFinish(int requestCode) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }

}
