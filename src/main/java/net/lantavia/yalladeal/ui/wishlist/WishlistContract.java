/*
 * Splits the wishlist screen into a view and a presenter. The view shows progress, the list,
 * errors and the result of a removal. The presenter fetches the list for a user, language and
 * currency, and removes an entry by its wishlist id.
 */
package net.lantavia.yalladeal.ui.wishlist;

import net.lantavia.yalladeal.data.models.WishList.WishListIdRemovedModel;
import net.lantavia.yalladeal.data.models.WishList.WishlistResponse;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

public interface WishlistContract {
    interface WishlistView {
        void showProgress();

        void hideProgress();

        void onGetWishlist(WishlistResponse response);

        void onError(String msg);

        void onDeleteWishlistItem(WishListIdRemovedModel model);
    }

    interface WishlistPresenter extends BaseDeleget{
        void getWishlist(String user_id, String lang_id, String currency) ;

        void deleteWishlistItem(String user_id, String wishlist_id) ;
    }
}
