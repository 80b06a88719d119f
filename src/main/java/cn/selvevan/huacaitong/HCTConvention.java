/*
 * Contract that pairs the view and presenter types used by HCTPresenter; the view adds requestHttp
 * and an onSuccess that carries a tag, result, message and size.
 */
package cn.selvevan.huacaitong;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface HCTConvention {

    interface View extends MVPView<Presenter> {
        void requestHttp(String requestTag, BaseRequestEntity entity, MVPPresenter presenter, Class clazz);

        @Override
        void onSuccess(String requestTag, Object object, String msg, int size);
    }

    interface Presenter extends MVPPresenter {

    }

}
