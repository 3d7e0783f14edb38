/*
 * Loads product pages and vendor banners from dataRepository and passes the results to a
 * ProductsView held until destroy clears it. Every callback checks the view for null, so responses
 * after destroy are dropped. A failed product load still ends the progress display.
 */
package net.lantavia.yalladeal.ui.products;

import net.lantavia.yalladeal.ui.base.BasePresenter;

public class ProductsPresenter extends BasePresenter implements ProductsContract.ProductsPresenter {
    ProductsContract.ProductsView mView;

    public ProductsPresenter(ProductsContract.ProductsView mView) {
        this.mView = mView;
    }

    @Override
    public void destroy() {
        mView = null;
    }


    @Override
    public void getProductsData(String id, String type, String languageId, String currencyCode, String searchText, int pageIndex, String choice_sort) {
        if (mView != null) {
            mView.showProgress();
        }
        String categoryId = null;
        String brandId = null;
        String vendorId = null;
        // Only one id is sent. A null type means a category, "brands" and "vendors" fill their own
        // id, and any other type, such as "search", sends no id.
        if (type != null) {
            if (type.equals("brands")) {
                brandId = id;
            } else if (type.equals("vendors")) {
                vendorId = id;
            }
        } else {
            categoryId = id;
        }
        // Blank search text becomes null, so no search term is sent.
        if (searchText.isEmpty()) {
            searchText = null;
        }
        getResponse(dataRepository.getCategoryProductsWithBrandsAndVendors(categoryId, brandId, vendorId, languageId, currencyCode, searchText, pageIndex, choice_sort))
                .subscribe(categoryProducts -> {
                    if (mView != null) {
                        mView.SetupProductsRV(categoryProducts);
                        mView.hideProgress();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getSubCategory() {

    }

    @Override
    public void getSlider(String vendorId, String currency, String lang) {
        getResponse(dataRepository.getVendorSlider(vendorId, currency, lang))
                .subscribe(sliderModel -> {
                    if (mView != null) {
                        mView.setupSlider(sliderModel.getHomePageSlider());
                    }
                }, e -> {
                });
    }

}
