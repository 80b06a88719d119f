package cn.selvevan.huacaitong.model;

import android.content.Context;

import cn.selvevan.huacaitong.net.NetRequestManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPModel;

/**
 * Process-wide singleton that routes each request URL to a GET or POST through NetRequestManager.
 */
public class ProductModelSource extends BaseModel {

    private static ProductModelSource sModel;

    private static final Object SLOCK = new Object();

    private ProductModelSource() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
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

    @Override
    public MVPModel loadData(Context context, BaseRequestEntity entity,
                             MVPModel.ModelCallback modelCallback, String url, Class responseT) {

        // Exact-match branches come first and send the literal URL. The contains() branches below
        // take URLs that carry a caller-built query, and forward the caller's full url unchanged.
        // The first matching branch wins, so a URL containing an earlier pattern never reaches a
        // later one.
        if (url.equals("https://api.fundapp.example/api-hks/v1/common/ProductInfoCtrl/getList")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, "https://api.fundapp.example/api-hks/v1/common/ProductInfoCtrl/getList", entity, modelCallback, responseT);
        } else if (url.equals("https://api.fundapp.example/api-trade/v1/api/backend/product/buildUrl")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, "https://api.fundapp.example/api-trade/v1/api/backend/product/buildUrl", entity, modelCallback, responseT);
        } else if (url.equals("https://api.fundapp.example/api-hks/v1/fundsearch/fundInfoList")) {
            NetRequestManager.getNetRequestManager().postRequest(context, "https://api.fundapp.example/api-hks/v1/fundsearch/fundInfoList", entity,
                    modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/tlsGet?path=product/getFundInfo&params=fundCode=")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/tlsGet?path=product/getFundNavSeries&params=")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/tlsGet?path=product/getFundAnnouncement&params=fundCode=")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/tlsGet?path=product/getFundPerformance&params=fundCode=")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/qryYmiFunds")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/qryAllAssets")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/fundnavHisList")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/tlsGet?path=product/getFundInfo&params=fundCode=")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/common/orderRoute/getAllOrderList")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/cardsCtr/list")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/userPointsCtr/getUserPointsByUserId")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/userCardCtr/getCard")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/pointsHistoryCtrl/list")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/couponCtr/list")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/paymentCtrl/add")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://mpay.fuioupay.com:16128/findPay/cardBinQuery.pay")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/getYestProfit")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-pays/v1/payServer/app/getTokenRandom")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-pays/v1/payServer/app/allAssets")) {
            NetRequestManager.getNetRequestManager()
                    .getRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-pays/v1/payServer/app/checkBalance")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/app/paymentCtrl/getAllChannelList")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        } else if (url.contains("https://api.fundapp.example/api-hks/v1/common/orderRoute/getFixIncomOrder")) {
            NetRequestManager.getNetRequestManager()
                    .postRequest(context, url, entity, modelCallback, responseT);
        }
        // Always returns this, even when no branch matched. In that case no request is sent and no
        // callback method is ever invoked, so a caller waiting for onFinish waits forever. A null
        // url throws NullPointerException at the first equals().
        return this;
    }

}
