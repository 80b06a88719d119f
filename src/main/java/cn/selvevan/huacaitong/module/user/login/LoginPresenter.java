/*
 * Presenter for the login screen that sends user-related requests through a UserModelSource and
 * relays each stage of every request back to the view. A caller enters through request(), which
 * picks a method by comparing the request tag against API constants. Each method passes the
 * entity, tag and target class to loadData together with an anonymous callback. That callback
 * forwards the preload, loading, success, failure and finish events to the view, always with the
 * same tag attached, so the view can tell which request an event belongs to.
 */
package cn.selvevan.huacaitong.module.user.login;

import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.UserModelSource;
import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class LoginPresenter implements LoginConvention.Presenter {
    private static final String TAG = "LoginPresenter";
    /**
     * Obtained from UserModelSource.getInstance() in init(). It is null until then, so every
     * request method depends on init() having run first.
     */
    private UserModelSource mModelSource;
    private LoginConvention.View mView;

    /**
     * The view is stored before init() runs, because init() calls mView.setPresenter(this).
     * Swapping these two lines would make that call hit a null field.
     */
    public LoginPresenter(LoginConvention.View view) {
        mView = view;
        init();
    }

    @Override
    public void requestCode(Context context, BaseRequestEntity requestEntity, final String requestTag, Class clazz) {
        // requestTag is final so the anonymous callback can capture it. The same tag comes back on
        // every view event, whatever type value the model reports.
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int type) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int type) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int type, BaseResponseEntity entity) {
                // The result is cast to String before it reaches the view, so this path expects
                // the response to have been parsed into a String. The other request methods pass
                // the result on as it is.
                String result = (String) entity.getResult();
                mView.onSuccess(requestTag, result, entity.getMsg(), entity.getSize());
            }

            @Override
            public void onFailed(int type, BaseResponseEntity entity) {
                // On failure, the view gets the server message and result code rather than a
                // result body.
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }


    /**
     * 请求去验证用户是否过了风险测评
     *
     * @param context
     * @param requestEntity
     * @param requestTag
     * @param clazz         返回的数据的类型
     */
    public void requestMyKyc(Context context, BaseRequestEntity requestEntity, final String requestTag, Class clazz) {
        // This method mirrors requestCode except that the result is forwarded uncast. What the
        // view receives is whatever the model produced for clazz.
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int type) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int type) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int type, BaseResponseEntity entity) {
                mView.onSuccess(requestTag, entity.getResult(), entity.getMsg(), entity.getSize());
            }

            @Override
            public void onFailed(int type, BaseResponseEntity entity) {
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }

    @Override
    public void requestLogin(Context context, BaseRequestEntity requestEntity,
                             final String requestTag, Class clazz) {
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int type) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int type) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int type, BaseResponseEntity entity) {
                // Same relay as the other methods. The view separates a login response from others
                // only by requestTag.
                mView.onSuccess(requestTag, entity.getResult(), entity.getMsg(), entity.getSize());
            }

            @Override
            public void onFailed(int type, BaseResponseEntity entity) {
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }

    @Override
    public void requestYingMiToken(Context context, BaseRequestEntity requestEntity,
                                   final String requestTag, Class clazz) {
        mModelSource.loadData(context, requestEntity, new MVPModel.ModelCallback() {
            @Override
            public void onPreLoad(int type) {
                mView.onPreLoad(requestTag);
            }

            @Override
            public void onLoading(int type) {
                mView.onLoading(requestTag);
            }

            @Override
            public void onSuccess(int type, BaseResponseEntity entity) {
                // Forwarded unchanged, like the other non-code requests.
                mView.onSuccess(requestTag, entity.getResult(), entity.getMsg(), entity.getSize());
            }

            @Override
            public void onFailed(int type, BaseResponseEntity entity) {
                mView.onFailed(requestTag, entity.getMsg(), entity.getResultCode());
            }

            @Override
            public void onFinish(int type) {
                mView.onFinish(requestTag);
            }
        }, requestTag, clazz);
    }

    @Override
    public void init() {
        // The presenter registers itself with the view only after the model source is set. From
        // then on, the view can issue requests through it.
        mModelSource = UserModelSource.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void request(Context context,
                        BaseRequestEntity requestEntity, String requestTag, Class clazz) {
        // The request tag is the request URL; dispatch on it
        if (HCTApi.POST_USER_LOGIN.equals(requestTag)) {
            requestLogin(context, requestEntity, requestTag, clazz);
        } else if (HCTApi.GET_USER_VERIFICATION_CODE.equals(requestTag)) {
            requestCode(context, requestEntity, requestTag, clazz);
        } else if (HCTApi.GET_KYC_LEVEL_MY.equals(requestTag)) {
            requestMyKyc(context, requestEntity, requestTag, clazz);
        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(requestTag)) {
            // Account-info requests take the same path as login, but their events still carry
            // their own tag. A tag matching none of these branches is ignored, and the view
            // receives no callbacks for it.
            requestLogin(context, requestEntity, requestTag, clazz);
        }
    }
}
