/*
 * Routes a model load request to the network layer. A lazily created singleton first checks that
 * the URL looks like HTTP(S), then passes the request entity, callback and result class to
 * NetRequestManager's GET or POST call, chosen by the entity's method. The response reaches the
 * caller through the callback. loadData returns this same instance on every path that does not
 * throw.
 */
package cn.selvevan.huacaitong.model.remote;

import android.content.Context;

import cn.selvevan.huacaitong.model.BaseModel;
import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class RemoteModelSource extends BaseModel {

    private static final String TAG = "RemoteModelSource";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile RemoteModelSource sModel;

    private static final Object SLOCK = new Object();

    private RemoteModelSource() {
    }

    public static RemoteModelSource getInstance() {
        // The outer check skips locking once the instance exists. The inner check under SLOCK
        // stops two threads that both saw null from each creating an instance.
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new RemoteModelSource();
                }
            }
        }
        return sModel;
    }

    //目前分为http和https的链接
    @Override
    public MVPModel loadData(Context context, BaseRequestEntity entity,
                             MVPModel.ModelCallback modelCallback, String url, Class clazz) {
        // Only the prefixes "http" and "HTTP" match, which also covers https. A null URL or a
        // scheme such as "Http" falls through, and nothing is sent.
        if (url != null && (url.startsWith("http") || url.startsWith("HTTP"))) {
            //是http url
            if (entity != null) {
                BaseRequestEntity.NetMethod netMethod = entity.getHttpMethod();
                if (netMethod == BaseRequestEntity.NetMethod.GET) {
                    NetRequestManager.getNetRequestManager().getRequest(context, url,
                            entity, modelCallback, clazz);
                } else if (netMethod == BaseRequestEntity.NetMethod.POST) {
                    NetRequestManager.getNetRequestManager().postRequest(context, url,
                            entity, modelCallback, clazz);
                } else {
                    // Any method other than GET or POST throws here instead of returning without a
                    // request.
                    throw new RuntimeException("不支持请求方法");
                }
            }
            return this;
        }
        return this;
    }
}
