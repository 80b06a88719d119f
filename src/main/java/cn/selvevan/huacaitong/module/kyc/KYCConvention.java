/*
 * Contract pairing a view that loads the KYC question list with a presenter that requests it from
 * a context, request entity, URL and result class.
 */
package cn.selvevan.huacaitong.module.kyc;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface KYCConvention {
    interface View extends MVPView<Presenter> {
        void loadKYCQuestionList();
    }

    interface Presenter extends MVPPresenter {
        void requestKYCQuestionList(Context context, BaseRequestEntity entity, String requestUrl, Class cls);
    }
}
