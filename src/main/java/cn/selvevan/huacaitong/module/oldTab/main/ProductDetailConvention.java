/*
 * Contract for a product detail screen whose view loads the product detail and uploads an
 * appointment; the presenter adds nothing to MVPPresenter.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface ProductDetailConvention {

    interface View extends MVPView<ProductDetailConvention.Presenter> {

        void loadProductDetail();

        void uploadAppointment();
    }


    interface Presenter extends MVPPresenter {


    }


}
