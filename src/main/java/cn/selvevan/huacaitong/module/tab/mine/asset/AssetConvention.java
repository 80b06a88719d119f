/*
 * Declares the contract between a presenter and its view: the view is typed to that presenter,
 * starts tagged HTTP requests through a given presenter and receives each success with its result,
 * message and size.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface AssetConvention {
    interface Presenter extends MVPPresenter {

    }

    interface View extends MVPView<Presenter> {
        void requestHttp(String requestTag, BaseRequestEntity entity,
                                 MVPPresenter presenter, Class clazz);

        void onSuccess(String requestTag, Object result, String msg, int size);
    }
}
