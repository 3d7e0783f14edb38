/*
 * Requests one page of vendors, twenty per page, for a language and currency. The view shows its
 * loading state first. On success it receives the vendors and then hides loading; on failure it
 * hides loading and shows the error text. destroy clears the view so that late responses are
 * ignored.
 */
package net.lantavia.yalladeal.ui.vendors;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.ui.base.BasePresenter;

class VendorsPresenterImpl extends BasePresenter implements VendorsContract.BrandsPresenter {

    private VendorsContract.HomeView mView;

    public VendorsPresenterImpl(VendorsContract.HomeView mView) {
        this.mView = mView;
    }

    @Override
    public void getVendors(String lang_id, String currency, int page) {
        // mView is used here without a null check, so getVendors must only be called before
        // destroy.
        mView.show();
        getResponse(dataRepository.getVendorAll(lang_id, currency, page, 20))
                .subscribe(popularCategoryModel -> {
                    if (mView != null) {
                        // Vendors are handed over before hide. This way the first-page skeleton
                        // goes away once the adapter already holds the items.
                        mView.setupVendors(popularCategoryModel.getPopularCategories());
                        mView.hide();
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.hide();
                        mView.showError(ThrowableHandle.getError(throwable));
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
