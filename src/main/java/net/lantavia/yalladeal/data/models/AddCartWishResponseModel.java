package net.lantavia.yalladeal.data.models;

import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;

/**
 * Answer to adding a product to the cart or the wishlist: the tracking data of that product.
 */
public class AddCartWishResponseModel {
    private AdjustDataModel adjustDataModel;

    public AdjustDataModel getAdjustDataModel() {
        return adjustDataModel;
    }
}
