/*
 * Pairs the brands presenter, which fetches a page by language, currency and skip, with the view
 * callbacks it drives while loading, on results and on errors.
 */
package net.lantavia.yalladeal.ui.brands;

import java.util.List;

import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

interface BrandsContract {
    interface BrandsPresenter extends BaseDeleget {
        void getBrands(String lang, String currency, int skip);
    }

    interface HomeView {
        void show();

        void hide();

        void setupBrands(List<HomePageCategoryWithProducts> list);

        void showError(String error);
    }
}
