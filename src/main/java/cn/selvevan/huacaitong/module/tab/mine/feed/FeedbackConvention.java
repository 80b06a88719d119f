/*
 * Pairs the feedback view, which adds uploadFeedback to the MVP view callbacks, with a presenter
 * that adds requestFeedback to the generic request entry point.
 */
package cn.selvevan.huacaitong.module.tab.mine.feed;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface FeedbackConvention {
    interface View extends MVPView<Presenter> {
        void uploadFeedback();
    }

    interface Presenter extends MVPPresenter {
        void requestFeedback(Context context ,BaseRequestEntity entity, String requestTag, Class clazz);
    }
}
