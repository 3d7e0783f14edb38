/*
 * Connects the vendors screen to its presenter. The presenter requests one page for a language and
 * currency. The view shows or hides loading, appends vendors or shows an error message.
 */
package net.lantavia.yalladeal.ui.vendors;

import java.util.List;

import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

interface VendorsContract {

    interface HomeView {
        void show();

        void hide();

        void setupVendors(List<HomePageCategoryWithProducts> models);

        void showError(String msg);
    }

    interface BrandsPresenter extends BaseDeleget {
        void getVendors(String lang_id, String currency, int page);
    }
}
