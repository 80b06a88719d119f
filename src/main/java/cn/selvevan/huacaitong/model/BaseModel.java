/*
 * Default model whose two loading methods send no request and return null. The model sources
 * extend it and override loadData with real network calls.
 */
package cn.selvevan.huacaitong.model;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class BaseModel implements MVPModel {


    @Override
    public MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz) {
        return null;
    }

    @Override
    public MVPModel loadDataByPage(Context context, BaseRequestEntity request, int boutiquePage, ModelCallback modelCallback, String url) {
        return null;
    }

}
