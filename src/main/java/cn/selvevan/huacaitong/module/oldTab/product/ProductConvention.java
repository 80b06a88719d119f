/*
 * Declares the presenter and view contracts for product screens; the view's success callback
 * receives the request tag, payload, message and size.
 */
package cn.selvevan.huacaitong.module.oldTab.product;

import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface ProductConvention {

    interface Presenter extends MVPPresenter {
    }

    interface View extends MVPView<Presenter> {
        @Override
        void onSuccess(String requestTag, Object response, String msg, int size);
    }
}
