/*
 * Pairs a view that loads a product page by number with a presenter that adds nothing.
 */
package cn.selvevan.huacaitong.module.tab.product;

import com.jallanex.mvpframework.MVPPresenter;
import com.jallanex.mvpframework.MVPView;

public interface NewProductConvention {
    interface View extends MVPView<Presenter> {
        void loadProduct(int pageNum);
    }

    interface Presenter extends MVPPresenter {

    }
}
