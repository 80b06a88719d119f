/*
 * Lazily created single model that routes each load to the shared NetRequestManager by matching
 * the URL against HCTApi constants. Each constant is tied to a fixed GET or POST, and the request
 * entity's own method is not consulted. The checks run in order and the first match wins. A URL
 * that matches none sends nothing, calls no callback and still returns this.
 */
package cn.selvevan.huacaitong.model;

import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class MainModelSource extends BaseModel {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MainModelSource sModel;
    private static final Object SLOCK = new Object();

    private MainModelSource() {
    }

    public static MainModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new MainModelSource();
                }
            }
        }
        return sModel;
    }

    /**
     * url must not be null, because the very first test calls url.equals. The later constant-first
     * comparisons are reached only after that call has already dereferenced it.
     */
    @Override
    public MVPModel loadData(Context context, BaseRequestEntity request, ModelCallback modelCallback, String url, Class clazz) {
        // For exact matches the constant equals url, so passing the constant sends the same URL
        // the caller gave.
        if (url.equals(HCTApi.POST_COMMON_PRODUCT_LIST)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_COMMON_PRODUCT_LIST, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_FUND_INFO_LIST)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_FUND_INFO_LIST, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_COMMON_RESERVATION_SAVE)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_COMMON_RESERVATION_SAVE, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_BANNER_ACTIVITY)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_BANNER_ACTIVITY, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_YESTERDAY_PROFIT)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_YESTERDAY_PROFIT, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_COMMON_ORDER_CREATE)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_COMMON_ORDER_CREATE, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_APP_PAY_GETLIST)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_APP_PAY_GETLIST, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_COMMON_ORDERROUTE_CREATE)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_COMMON_ORDERROUTE_CREATE, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_PAY_TOKEN)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_PAY_TOKEN, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_PAY_ORDER_FLOW)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_PAY_ORDER_FLOW, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_APP_PAYMENT_ADD)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_APP_PAYMENT_ADD, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.POST_APP_PAYMENT_ADD)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_APP_PAYMENT_ADD, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_APP_PAY_UNBIND_CHECK)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_APP_PAY_UNBIND_CHECK, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.GET_APP_PAY_UNBIND)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_APP_PAY_UNBIND, request, modelCallback, clazz);
        } else if (url.equals(HCTApi.TALVATIA_RSA_SIGN)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.TALVATIA_RSA_SIGN, request, modelCallback, clazz);
        } else if (HCTApi.POST_ORDERROUTE_CREATEFYORDER.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_ORDERROUTE_CREATEFYORDER, request, modelCallback, clazz);
        } else if (HCTApi.POST_PAY_PREAUTH.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_PAY_PREAUTH, request, modelCallback, clazz);
        } else if (HCTApi.POST_BALANCE_TALVATIA.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_BALANCE_TALVATIA, request, modelCallback, clazz);
        } else if (HCTApi.POST_APP_USERCARD_LIST.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_APP_USERCARD_LIST, request, modelCallback, clazz);
        } else if (HCTApi.POST_CHECK_IS_CANBUY.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_CHECK_IS_CANBUY, request, modelCallback, clazz);
        } else if (HCTApi.GET_HOME_ANNOUNCEMENT.equals(url)) {
            NetRequestManager.getNetRequestManager().getRequest(context, HCTApi.GET_HOME_ANNOUNCEMENT, request, modelCallback, clazz);
        } else if (HCTApi.POST_COMMON_PRODUCT_SINGLE.equals(url)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_COMMON_PRODUCT_SINGLE, request, modelCallback, clazz);
        } else if (url.contains(HCTApi.GET_JINGHUA_CREATEFORDER_BEFORE)) {
            NetRequestManager.getNetRequestManager().getRequest(context, url, request, modelCallback, clazz);
        } else if (url.contains(HCTApi.GET_JINGHUA_QUERY_COUNT)) {
            NetRequestManager.getNetRequestManager().getRequest(context, url, request, modelCallback, clazz);
        } else if (url.contains(HCTApi.POST_CHECK_BUY)) {
            NetRequestManager.getNetRequestManager().postRequest(context, url, request, modelCallback, clazz);
        }
        // Returned whether or not a branch matched, so the return value cannot tell a caller that
        // nothing was sent.
        return this;
    }

}
