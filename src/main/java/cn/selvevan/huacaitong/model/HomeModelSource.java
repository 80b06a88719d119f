/*
 * Lazily created single model that forwards every load to the shared NetRequestManager. It picks
 * GET or POST from the request entity's HTTP method and passes the caller's URL, callback and
 * result class through unchanged.
 */
package cn.selvevan.huacaitong.model;

import android.content.Context;

import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class HomeModelSource extends BaseModel {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile HomeModelSource sModel;
    private static final Object SLOCK = new Object();

    private HomeModelSource() {
    }

    public static HomeModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new HomeModelSource();
                }
            }
        }
        return sModel;
    }

    @Override
    public MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz) {
        // A request whose method is neither GET nor POST sends nothing and triggers no callback,
        // yet loadData still returns this.
        if (request.getHttpMethod() == BaseRequestEntity.NetMethod.GET) {
            NetRequestManager.getNetRequestManager().getRequest(context, url, request, modelCallback, clazz);
        } else if (request.getHttpMethod() == BaseRequestEntity.NetMethod.POST) {
            NetRequestManager.getNetRequestManager().postRequest(context, url, request, modelCallback, clazz);
        }
        return this;
    }

}
