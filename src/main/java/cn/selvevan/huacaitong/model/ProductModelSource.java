/*
 * Routes product, fund, card, points and payment requests to the shared NetRequestManager,
 * choosing GET or POST from the endpoint string passed in. Callers get the one lazily created
 * instance through getInstance and then call loadData with a context, request entity, callback and
 * response class. loadData forwards these unchanged and returns the model itself. The first three
 * endpoints must equal their constant exactly and are sent to that constant. The rest are matched
 * by substring and sent to the caller's full url, so a path or query added to the base constant
 * reaches the server.
 */
package cn.selvevan.huacaitong.model;

import android.content.Context;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

public class ProductModelSource extends BaseModel {

    /**
     * Null until the first getInstance call, then holds the single instance for the life of the
     * process.
     */
    private static ProductModelSource sModel;

    /**
     * Monitor taken only while the instance is first being created.
     */
    private static final Object SLOCK = new Object();

    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private ProductModelSource() {
    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops a second thread that also saw null from creating another instance.
     */
    public static ProductModelSource getInstance() {
        if (sModel == null) {
            synchronized (SLOCK) {
                if (sModel == null) {
                    sModel = new ProductModelSource();
                }
            }
        }
        return sModel;
    }

    /**
     * Branches are tested top to bottom and the first match wins. If a url would satisfy more than
     * one substring test, it goes to the earlier branch. If no branch matches, nothing is sent and
     * the callback is never called, though the model is still returned.
     */
    @Override
    public MVPModel loadData(Context context, BaseRequestEntity entity,
                             MVPModel.ModelCallback modelCallback, String url, Class responseT) {

        // Equality branches pass the constant, not url, so these endpoints cannot carry extra path
        // or query text.
        if (url.equals(HCTApi.POST_COMMON_PRODUCT_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, HCTApi.POST_COMMON_PRODUCT_LIST, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL, entity, modelCallback, responseT);
        } else if (url.equals(HCTApi.POST_SEARCH_FUND_INFO_LIST)) {
            NetRequestManager.getNetRequestManager().postRequest(context, HCTApi.POST_SEARCH_FUND_INFO_LIST, entity,
                    modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_FUND_INFO)) {
            // From here on, contains is used and the caller's url is sent as given, so ids or
            // query parameters appended to the base constant are kept.
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_FUND_NAV_SERIES)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_FUND_ANNOUNCEMENT)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_FUND_PERFORMANCE)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_INVEST_YINGMI_FUND)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_INVEST_FUND)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_FUND_NAV_HIS)) {
            // This fund NAV history endpoint is posted, unlike the other fund endpoints around it,
            // which use GET.
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_FUND_INFO)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_COMMON_ORDER_GETALL)) {
            // Order, card, points and payment endpoints from here through the final branch pick
            // GET or POST by their constant's prefix, as the others do.
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_CARDS_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_USERPOINTS_GETUSERPOINTS)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_USERCARD_GETCARD)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_POINTSHISTORY_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_USERCARD_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_PAYMENT_ADD)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_BAND_CARD_BIN)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_YESTERDAY_PROFIT)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_PAY_TOKEN)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.GET_MYASSET_STATISTICS)) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_BALANCE_TALVATIA)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_APP_PAY_GETLIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains(HCTApi.POST_FIX_PROFIT_LIST)) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        }
        // Returns the same singleton no matter which branch ran, letting callers chain on the
        // model.
        return this;
    }

}
