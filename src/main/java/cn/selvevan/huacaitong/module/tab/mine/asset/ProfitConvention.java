/*
 * Declares the contract between a presenter and its view. Besides the request inherited from
 * MVPPresenter, the presenter offers product detail and product list calls with the same
 * arguments. The view offers matching loaders, the list one taking an int status, and a tagged
 * success callback.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface ProfitConvention {
    interface Presenter extends MVPPresenter{
        void requestProductDetail(Context context, BaseRequestEntity entity,
                                  String requestTag, Class clazz);

        void requestProductList(Context context, BaseRequestEntity entity,
                                String requestTag, Class clazz);
    }

    interface View extends MVPView<Presenter>{
        void loadProductList(int status);

        void loadProductDetail();

        void onSuccess(String requestTag, Object result, String msg, int size);
    }
}
