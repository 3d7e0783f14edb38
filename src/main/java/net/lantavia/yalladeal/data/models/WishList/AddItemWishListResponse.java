package net.lantavia.yalladeal.data.models.WishList;

/**
 * Whether moving or deleting the named cart lines changed anything.
 */
public class AddItemWishListResponse {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
