/*
 * Contract for the main tab: the view loads today's profit, today's yield, the banner and a page
 * of main products, and receives results as onSuccess(tag, payload, message, type). The presenter
 * offers one request method per load, each taking a context, a request entity, a request URL and
 * the result class to parse into.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface MainConvention {

    interface View extends MVPView<Presenter> {

        void loadTodayProfit();

        void loadTodayYield();

        void loadBanner();

        void loadMainProduct(int pageNum);

        void onSuccess(String tag, Object object, String msg, int type);
    }


    interface Presenter extends MVPPresenter {

        void requestTodayProfit(Context context, BaseRequestEntity entity, String requestUrl, Class cls);

        void requestTodayYield(Context context, BaseRequestEntity entity, String requestUrl, Class cls);

        void requestBanner(Context context, BaseRequestEntity entity, String requestUrl, Class cls);

        void requestMainProduct(Context context, BaseRequestEntity entity, String requestUrl, Class cls);

    }

}
