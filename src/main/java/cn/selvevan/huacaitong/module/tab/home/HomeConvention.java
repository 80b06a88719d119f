package cn.selvevan.huacaitong.module.tab.home;

import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

/**
 * Pairs the home tab view with its presenter. The presenter adds nothing beyond MVPPresenter.
 */
public interface HomeConvention {

    interface View extends MVPView<Presenter> {

         void loadBanner();// 请求轮播图

         void loadAnnouncement();// 请求消息

         void loadHomeProduct(int type);// 请求精选理财和精选债权
    }

    interface Presenter extends MVPPresenter {

    }
}
