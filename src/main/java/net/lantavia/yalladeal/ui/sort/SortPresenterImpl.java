/*
 * Loads the sort options for a language and hands them to the view. The loader is turned on before
 * the request and turned off on both success and failure. destroy drops the view, so a response
 * that arrives later changes nothing.
 */
package net.lantavia.yalladeal.ui.sort;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.ui.base.BasePresenter;

public class SortPresenterImpl extends BasePresenter implements SortContract.SortPresenter {
    private SortContract.SortView mView;

    public SortPresenterImpl(SortContract.SortView mView) {
        this.mView = mView;
    }

    @Override
    public void getSortList(String lang) {
        if (mView!=null){
            mView.showLoader(true);
        }
        // Each callback checks mView again because destroy can run while the request is still in
        // flight.
        getResponse(dataRepository.getSortList(lang))
                .subscribe(sortListResponse -> {
                    if (mView!=null){
                        mView.showLoader(false);
                        mView.setUpSortList(sortListResponse.getModels());
                    }
                }, throwable -> {if (mView!=null){
                    mView.showLoader(false);
                    mView.errorMsg(ThrowableHandle.getError(throwable));
                }});
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
