/*
 * Declares the contract between the reset screen and its presenter: the view triggers
 * finishResetPassword, and the presenter sends the reset request under a tag.
 */
package cn.selvevan.huacaitong.module.user.pwd;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

/**
 * 设置新密码接口契约
 */

public interface PasswordFinishConvention {
    interface View extends MVPView<Presenter> {
        void finishResetPassword();
    }

    interface Presenter extends MVPPresenter {
        void requestResetPassword(Context context, BaseRequestEntity requestEntity, String requestTag, Class clazz);
    }
}
