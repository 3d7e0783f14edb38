/*
 * Runs the wishlist fetch and removal requests for the view. Each request shows progress first.
 * Progress is hidden on both success and failure, and then either the result or the error text
 * from ThrowableHandle is passed on. destroy clears mView, after which every check skips the view,
 * so a late response touches nothing.
 */
package net.lantavia.yalladeal.ui.wishlist;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.ui.base.BasePresenter;

public class WishlistPresenter extends BasePresenter implements WishlistContract.WishlistPresenter {
    private WishlistContract.WishlistView mView;

    public WishlistPresenter(WishlistContract.WishlistView mView) {
        this.mView = mView;
    }

    @Override
    public void getWishlist(String user_id, String lang_id, String currency) {
        if (mView!=null)
            mView.showProgress();
        // Failures reach the view only as text from ThrowableHandle.getError. The view matches
        // that text against "Wishlist Empty" to tell an empty list from a real error.
        getResponse(dataRepository.getWishlist(user_id, lang_id, currency))
                .subscribe(wishlistResponse -> {
                    if (mView!=null) {
                        mView.hideProgress();
                        mView.onGetWishlist(wishlistResponse);
                    }
                }, throwable -> {
                    if (mView != null){
                        mView.hideProgress();
                        mView.onError(ThrowableHandle.getError(throwable));
                    }

                });
    }

    @Override
    public void deleteWishlistItem(String user_id, String wishlist_id) {
        if(mView!=null)
            mView.showProgress();
        // wishlist_id is the entry id that the adapter reports from the heart button, not the
        // product id.
        getResponse(dataRepository.deleteWishlistItem(user_id, wishlist_id))
                .subscribe(model -> {
                    if(mView!=null){
                        mView.hideProgress();
                        mView.onDeleteWishlistItem(model);
                    }
                }, throwable -> {
                    if(mView!=null){
                        mView.hideProgress();
                        mView.onError(ThrowableHandle.getError(throwable));
                    }
                });
    }

    @Override
    public void destroy() {
        // Requests already in flight still complete, but their callbacks no longer reach the view.
        this.mView = null;
    }
}
