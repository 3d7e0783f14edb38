/*
 * Declares the view and presenter pair for the cart screen. CartPresenter takes user actions:
 * loading, quantity updates, single deletes, moving items to the wishlist and removing several
 * items at once. It reports results through CartView callbacks, which hand server responses to the
 * view for redrawing. CartFragment implements CartView, and CartPresenter also extends
 * BaseDeleget.
 */
package net.lantavia.yalladeal.ui.cart;

import net.lantavia.yalladeal.data.models.Cart.CartListIdRemovedModel;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.data.models.Cart.UpdateCart;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListRequest;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListResponse;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

public interface CartContract {

    interface CartView {

        void showProgress();

        void hideProgress();

        void onUpdateSuccess(CartListIdRemovedModel cartListIdRemovedModel);

        void showError(String message);

        void setupCartData(CartResponse getCart);

        void DeletedSuccess(CartListIdRemovedModel cartListIdRemovedModel);

        void onAddItemWishSuccess(AddItemWishListResponse addItemWishListResponse);

        /**
         * Reports the result of deleteCartItems, which reuses the wishlist request and response
         * types for removing several items.
         */
        void onDeleteOutOfStockItems(AddItemWishListResponse response);
    }
    interface CartPresenter extends BaseDeleget {

        /**
         * The language id and currency are passed with each load, so prices and texts come back in
         * the user's stored settings.
         */
        void getCart(String userID,String langID,String currency);
        void updateCart(UpdateCart updateCart);

        void deleteItemCart(String userID,String itemID);

        void addItemToWishList(AddItemWishListRequest aiwlRequest);

        void deleteCartItems(AddItemWishListRequest aiwlRequest);

    }
}
