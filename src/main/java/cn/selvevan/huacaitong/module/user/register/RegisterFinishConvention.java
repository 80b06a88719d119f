/*
 * Pairs the register-finish view and presenter contracts: the view adds agreement loading and
 * final submission to MVPView, and the presenter narrows MVPPresenter to one request call that
 * takes a context, a request entity, a URL tag and a result class.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface RegisterFinishConvention {

    /**
     * View负责UI操作，以及与用户交互的代码，View操作Presenter从而驱动
     * Model去存取模型数据和执行业务逻辑处理。View一般为Activity或者Fragment，
     * 其中需要包含一个Presenter的引用。
     */
    interface View extends MVPView<Presenter> {

        /**加载协议界面*/
        void loadAgreement();

        /**完成注册*/
        void finishRegister();

    }

    /**
     * Presenter负责从Model中获得数据，返回给View显示。Presenter中并不包含UI的引用.
     */
    interface Presenter extends MVPPresenter {

        @Override
        void request(Context context, BaseRequestEntity requestEntity, String url, Class classType);
    }


}
