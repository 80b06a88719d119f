/*
 * Contract between the More screen and its presenter: the presenter adds a tagged request method
 * to the framework presenter, and the view adds nothing to the framework view.
 */
package cn.selvevan.huacaitong.module.tab.mine.more;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface MoreConvention {

    interface Presenter extends MVPPresenter {

        void requestVersionCheck(Context context, BaseRequestEntity entity, String requestTag, Class responseClazz);
    }

    interface View extends MVPView<Presenter> {

    }
}
