/*
 * Connects the product details screen to the repository. Each public method but uploadFile starts
 * one request through call, which hands the answer to one view callback and turns any failure into
 * text for onError with ThrowableHandle.getError. Only the details and price requests show
 * progress. After destroy detaches the view, answers still pending are dropped.
 */
package net.lantavia.yalladeal.ui.productDetails;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.GetAttributePriceRequest;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.ui.base.BaseDeleget;
import net.lantavia.yalladeal.ui.base.BasePresenter;

public class ProductDetailsPresenter extends BasePresenter implements BaseDeleget {
    /**
     * Set by the constructor and cleared by destroy; every callback checks it before touching the
     * view.
     */
    private ProductDetailsContract.ProductDetailsView mView;

    public ProductDetailsPresenter(ProductDetailsContract.ProductDetailsView mView) {
        this.mView = mView;
    }

    /**
     * Runs one request. Results and errors reach the view only while it is attached; with
     * progress, showProgress comes first and hideProgress before the result or error.
     */
    private <T> void call(Single<T> request, boolean progress, Consumer<T> result) {
        if (progress && mView != null)
            mView.showProgress();
        getResponse(request).subscribe(response -> {
            if (mView == null) return;
            if (progress) mView.hideProgress();
            result.accept(response);
        }, throwable -> {
            // Checked again because destroy may have run while the request was in flight.
            if (mView == null) return;
            if (progress) mView.hideProgress();
            // Besides returning text, getError also tells the visible screen about an HTTP 401 or
            // an IOException, so a no-connection dialog can appear along with onError.
            mView.onError(ThrowableHandle.getError(throwable));
        });
    }

    public void getProductDetails(String product_id, String lang_id, String currency) {
        // With progress true, the view sees showProgress, then hideProgress, then setupProductData
        // or onError.
        call(dataRepository.getProductDetails(product_id, lang_id, currency), true, details -> mView.setupProductData(details));
    }

    public void getWishlist(String user_id, String lang_id, String currency) {
        call(dataRepository.getWishlist(user_id, lang_id, currency), false, list -> mView.onGetWishlist(list));
    }

    public void addToCart(AddToCart addToCart) {
        call(dataRepository.addToCart(addToCart), false, model -> mView.onAddtoCart(model));
    }

    public void addtoWishlist(AddToCart addToCart) {
        call(dataRepository.addToWishlist(addToCart), false, model -> mView.onAddtoWish(model));
    }

    public void deleteWishlistItem(String user_id, String wishlist_id) {
        call(dataRepository.deleteWishlistItem(user_id, wishlist_id), false, model -> mView.onDeleteWishlistItem(model));
    }

    public void notifyMe(String user_id, String product_id) {
        // Only the server's message string reaches the view, not the whole answer.
        call(dataRepository.notifyMe(user_id, product_id), false, model -> mView.onNotifySucess(model.getMessage()));
    }

    public void getCart(String user_id, String lang_id, String currency) {
        call(dataRepository.getCart(user_id, lang_id, currency), false, cart -> mView.setupCartData(cart));
    }

    /**
     * Asks the price and stock of the chosen attribute combination.
     */
    public void getPrice(GetAttributePriceRequest request) {
        call(dataRepository.getPrice(request), true, price -> mView.onGetPrice(price));
    }

    /**
     * The upload control shows its own progress; a refusal goes to onUploadError with the
     * server's message ("Large" for a file too large).
     */
    public void uploadFile(String path, String product_id, String attribute_id) {
        // Goes around call, so a failure reaches onUploadError instead of onError, and no
        // showProgress or hideProgress is sent.
        getResponse(dataRepository.uploadFile(path, product_id, attribute_id))
                .subscribe(response -> {
                    if (mView != null)
                        mView.uploadFile(response.getUrl());
                }, throwable -> {
                    if (mView != null)
                        mView.onUploadError(ThrowableHandle.getError(throwable));
                });
    }

    @Override
    public void destroy() {
        // Requests already running still finish, but the null checks discard their results and
        // errors.
        this.mView = null;
    }
}
