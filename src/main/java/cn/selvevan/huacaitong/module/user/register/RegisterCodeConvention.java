/*
 * Declares the view and presenter contracts for the verification-code screen: the view can load a
 * code, and the presenter issues tagged requests parsed into a given class.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface RegisterCodeConvention {

    interface View extends MVPView<Presenter> {
        void loadCode();
    }

    interface Presenter extends MVPPresenter {
        void requestCode(Context context, BaseRequestEntity entity, String requestTag, Class clazz);
    }
}
