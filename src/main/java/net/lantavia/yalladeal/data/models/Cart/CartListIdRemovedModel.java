package net.lantavia.yalladeal.data.models.Cart;

import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;

/**
 * Answer to changing or deleting a cart line: the tracking data of its product.
 */
public class CartListIdRemovedModel {
    private AdjustDataModel adjustDataModel;

    public AdjustDataModel getAdjustDataModel() {
        return adjustDataModel;
    }
}
