/*
 * Contract between the products screen and its presenter: the presenter brackets each load with
 * showProgress and hideProgress and hands back either a page of products or a list of slider
 * banners.
 */
package net.lantavia.yalladeal.ui.products;

import java.util.List;

import net.lantavia.yalladeal.data.models.CategoryProducts;
import net.lantavia.yalladeal.data.models.Home.HomePageSlider;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

public interface ProductsContract {
    interface ProductsView {
        void SetupProductsRV(CategoryProducts categoryProducts);

        void setupSlider(List<HomePageSlider> homePageSliderList);

        void showProgress();

        void hideProgress();
    }

    interface ProductsPresenter extends BaseDeleget {
        /**
         * pageIndex is zero-based; the fragment replaces its list on page 0 and appends on later
         * pages.
         */
        void getProductsData(String id, String type, String languageId, String currencyCode, String searchText, int pageIndex, String choice_sort);

        void getSubCategory();

        void getSlider(String vendorId, String currency, String lang);
    }
}
