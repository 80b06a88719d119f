/*
 * Pairs an empty presenter contract with a view contract that adds three activity-center callbacks
 * to the framework MVPView.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

/**
 * Desc: 活动中心契约类，降低耦合
 */
public interface AcitivityCenterConvention {
    interface Presenter extends MVPPresenter {

    }

    interface View extends MVPView<Presenter> {

        void loadActivity();

        void setHasReaded();

        void setAllHasReaded();
    }
}
