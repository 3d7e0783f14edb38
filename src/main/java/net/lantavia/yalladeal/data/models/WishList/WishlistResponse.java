/*
 * Wraps the list of wishlist entries from the server's answer; the class only reads it through its
 * getter.
 */
package net.lantavia.yalladeal.data.models.WishList;

import java.util.List;

/**
 * The customer's wishlist.
 */
public class WishlistResponse {
    private List<WishlistItem> wishlistItems;

    public List<WishlistItem> getWishlistItems() {
        return wishlistItems;
    }
}
