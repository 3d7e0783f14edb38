package net.lantavia.yalladeal.ui.productDetails;

import net.lantavia.yalladeal.data.models.AddCartWishResponseModel;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.data.models.GetAttributePriceResponse;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductDetails;
import net.lantavia.yalladeal.data.models.WishList.WishListIdRemovedModel;
import net.lantavia.yalladeal.data.models.WishList.WishlistResponse;

public interface ProductDetailsContract {
    /**
     * showProgress comes before the details and price requests, and hideProgress before their
     * result or error.
     */
    interface ProductDetailsView {
        void showProgress();

        void hideProgress();

        void setupProductData(ProductDetails productDetails);

        void onAddtoCart(AddCartWishResponseModel model);

        void onError(String error);

        void onAddtoWish(AddCartWishResponseModel model);

        void onGetWishlist(WishlistResponse wishlistResponse);

        void onDeleteWishlistItem(WishListIdRemovedModel removedModel);

        void setupCartData(CartResponse cartResponse);

        void onNotifySucess(String message);

        void onGetPrice(GetAttributePriceResponse response);

        /**
         * "Large" when the server refuses the file as too large.
         */
        void onUploadError(String err);

        /**
         * Receives the uploaded file's URL.
         */
        void uploadFile(String url);
    }
}
