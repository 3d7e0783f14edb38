/*
 * Drives the cart screen. Each request method shows progress, runs one repository call through the
 * inherited getResponse, then hides progress and hands the result to its own view callback. Every
 * failure goes through the shared onError. The view reference is the only state the methods share.
 */
package net.lantavia.yalladeal.ui.cart;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.Cart.UpdateCart;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListRequest;
import net.lantavia.yalladeal.ui.base.BasePresenter;

public class CartPresenter extends BasePresenter implements CartContract.CartPresenter {
    private CartContract.CartView mView;

    public CartPresenter(CartContract.CartView mView) {
        this.mView = mView;
    }

    @Override
    public void getCart(String userID, String langID, String currency) {
        // mView is null after destroy(). Each step checks it, so nothing reaches a destroyed view.
        if (mView != null)
            mView.showProgress();
        getResponse(dataRepository.getCart(userID, langID, currency))
                .subscribe(cartResponse -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.setupCartData(cartResponse);
                    }
                }, this::onError);
    }

    @Override
    public void updateCart(UpdateCart updateCart) {
        if (mView != null)
            mView.showProgress();
        getResponse(dataRepository.updateCart(updateCart))
                .subscribe(model -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.onUpdateSuccess(model);
                    }
                }, this::onError);
    }

    @Override
    public void deleteItemCart(String userID, String itemID) {
        if (mView != null)
            mView.showProgress();
        // Removes a single line by its item id; the answer goes to DeletedSuccess.
        getResponse(dataRepository.deleteItemCart(userID, itemID))
                .subscribe(model -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.DeletedSuccess(model);
                    }
                }, this::onError);
    }

    @Override
    public void addItemToWishList(AddItemWishListRequest aiwlRequest) {
        if (mView != null)
            mView.showProgress();
        // Moves the lines named in the request from the cart to the wishlist.
        getResponse(dataRepository.addItemToWishList(aiwlRequest))
                .subscribe(response -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.onAddItemWishSuccess(response);
                    }
                }, this::onError);
    }

    @Override
    public void deleteCartItems(AddItemWishListRequest aiwlRequest) {
        if (mView != null)
            mView.showProgress();
        // Takes the same request type as addItemToWishList, but the named lines are deleted rather
        // than moved.
        getResponse(dataRepository.deleteCartItems(aiwlRequest))
                .subscribe(response -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.onDeleteOutOfStockItems(response);
                    }
                }, this::onError);
    }

    /**
     * Shared error path: hides the progress and hands the server's message to the view.
     */
    private void onError(Throwable throwable) {
        // Progress is hidden on failure too, so a failed request does not leave the spinner
        // showing.
        if (mView != null) {
            mView.hideProgress();
            mView.showError(ThrowableHandle.getError(throwable));
        }
    }

    @Override
    public void destroy() {
        // Later callbacks see null and do nothing.
        this.mView = null;
    }
}
