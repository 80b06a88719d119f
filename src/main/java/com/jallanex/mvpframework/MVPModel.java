package com.jallanex.mvpframework;

import android.content.Context;

import cn.selvevan.huacaitong.net.BaseResponseEntity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

/**
 * Model of the MVP framework: loads data for a request and reports each stage through a callback.
 */
public interface MVPModel {

    MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz);

    MVPModel loadDataByPage(Context context, BaseRequestEntity request, int page, ModelCallback modelCallback, String url);

    /**
     * Stages of one request; the int tells the stage's source and is not read by the callers.
     */
    interface ModelCallback<T extends BaseResponseEntity> {
        void onPreLoad(int type);

        void onLoading(int type);

        void onSuccess(int type, T response);

        void onFailed(int type, T response);

        void onFinish(int type);
    }
}
