package net.lantavia.yalladeal.data.models.WishList;

import java.util.List;

import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;

/**
 * Answer to deleting a wishlist entry: the tracking data of the removed products.
 */
public class WishListIdRemovedModel {
    private List<AdjustDataModel> adjustDataModel;

    public List<AdjustDataModel> getAdjustDataModel() {
        return adjustDataModel;
    }
}
