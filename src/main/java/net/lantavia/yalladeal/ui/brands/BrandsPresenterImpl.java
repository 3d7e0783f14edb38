/*
 * Fetches a page of brands from the repository and passes either the list or an error message to
 * the view, calling hide after both outcomes.
 */
package net.lantavia.yalladeal.ui.brands;

import io.reactivex.Single;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.Home.PopularCategoryModel;
import net.lantavia.yalladeal.ui.base.BasePresenter;

class BrandsPresenterImpl extends BasePresenter implements BrandsContract.BrandsPresenter {

    private BrandsContract.HomeView mView;

    public BrandsPresenterImpl(BrandsContract.HomeView mView) {
        this.mView = mView;
    }

    @Override
    public void getBrands(String lang, String currency, int skip) {
        mView.show();
        // skip comes straight from the view's page index and is sent alongside a fixed 20.
        Single<PopularCategoryModel> single = dataRepository.getManufacturerAll(lang, currency, skip, 20);
        getResponse(single)
                .subscribe(model -> {
                    // destroy sets mView to null, so a response that arrives after the screen is
                    // gone is dropped.
                    if (mView != null) {
                        mView.setupBrands(model.getPopularCategories());
                        mView.hide();
                    }

                }, throwable -> {
                    if (mView != null) {
                        mView.showError(ThrowableHandle.getError(throwable));
                        mView.hide();
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
    }


}
