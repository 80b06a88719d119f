package cn.selvevan.huacaitong.model;

import android.content.Context;

import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

/**
 * Each known endpoint is sent as GET or POST through the shared request manager. The method is
 * fixed per URL here and is never read from the request.
 */
public class MainModelSource extends BaseModel {

    private static MainModelSource sModel;
    private static final Object SLOCK = new Object();

    private MainModelSource() {
    }

    public static MainModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                sModel = new MainModelSource();
            }
        }
        return sModel;
    }

    @Override
    public MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz) {
        // url must not be null, because this first branch calls url.equals. Branches are tested in
        // order and the first match wins.
        if (url.equals("https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/getList")) {
            // Passing the literal is the same as passing url, since equals just matched.
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/getList", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-trade/v1/api/backend/product/buildUrl")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-trade/v1/api/backend/product/buildUrl", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/fundInfoList")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/fundInfoList", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/common/reservation/save")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/reservation/save", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/activityCtrl/list")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-hks/v1/app/activityCtrl/list", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/getYestProfit")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-hks/v1/getYestProfit", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/common/orderRoute/createOrder")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/orderRoute/createOrder", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/getAllChannelList")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/getAllChannelList", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/common/orderRoute/create")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/orderRoute/create", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-pays/v1/payServer/app/getTokenRandom")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-pays/v1/payServer/app/getTokenRandom", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/payValidate")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/payValidate", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/add")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/add", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/add")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/add", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/unbindCard")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/unbindCard", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/unbindYmCard")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-hks/v1/app/paymentCtrl/unbindYmCard", request, modelCallback, clazz);
        } else if (url.equals("https://api.wealthapp.example/api-pays/v1/payServer/app/getSign")) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-pays/v1/payServer/app/getSign", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-hks/v1/common/orderRoute/createFYJZHOrder".equals(url)) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-hks/v1/common/orderRoute/createFYJZHOrder", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-pays/v1/payServer/app/preAuthCtrl".equals(url)) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-pays/v1/payServer/app/preAuthCtrl", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-pays/v1/payServer/app/checkBalance".equals(url)) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-pays/v1/payServer/app/checkBalance", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-hks/v1/app/couponCtr/list".equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/app/couponCtr/list", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/check".equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/check", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-active/v1/api/announcement/list/HuaCaiTong/top".equals(url)) {
            NetRequestManager.getNetRequestManager().getRequest(context, "https://api.wealthapp.example/api-active/v1/api/announcement/list/HuaCaiTong/top", request, modelCallback, clazz);
        } else if ("https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/getProductInfoById".equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.wealthapp.example/api-hks/v1/common/ProductInfoCtrl/getProductInfoById", request, modelCallback, clazz);
        } else if (url.contains("https://api.wealthapp.example/api-hks/v1/common/orderRoute/encourage/can/")) {
            // The caller's full url is forwarded, so anything appended to the base, such as a path
            // id, reaches the server.
            NetRequestManager.getNetRequestManager().getRequest(context, url, request, modelCallback, clazz);
        } else if (url.contains("https://api.wealthapp.example/api-active/v1/api/activity/march")) {
            NetRequestManager.getNetRequestManager().getRequest(context, url, request, modelCallback, clazz);
        } else if (url.contains("https://api.wealthapp.example/api-hks/v1/app/checkBuy")) {
            // checkBuy is the only contains-matched route sent as POST.
            NetRequestManager.getNetRequestManager().postRequest(context, url, request, modelCallback, clazz);
        }
        // When no branch matches, nothing is sent and no callback fires, but this model is still
        // returned.
        return this;
    }

}
