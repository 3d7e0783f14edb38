package net.lantavia.yalladeal.data.models.WishList;

import java.util.List;

/**
 * Names cart lines by id, to move them to the wishlist or to delete them.
 */
public class AddItemWishListRequest {
    private String userId;
    private List<String> itemId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setItemId(List<String> itemId) {
        this.itemId = itemId;
    }
}
