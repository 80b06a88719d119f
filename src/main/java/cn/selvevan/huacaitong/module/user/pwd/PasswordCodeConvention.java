/*
 * Contract between the password-code screen and its presenter: the view adds loadCode to MVPView,
 * and the presenter adds requestCode, which takes a request tag and a result class along with the
 * entity.
 */
package cn.selvevan.huacaitong.module.user.pwd;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface PasswordCodeConvention {
    interface View extends MVPView<PasswordCodeConvention.Presenter>{
        void loadCode();
    }
    interface Presenter extends MVPPresenter{
        void requestCode(Context context, BaseRequestEntity entity, String requestTag, Class clazz);
    }
}
