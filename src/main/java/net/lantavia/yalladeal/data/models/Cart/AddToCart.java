/*
 * A request body that Gson writes field by field for both addToCart and addToWishlist. Fields that
 * were never set are left out of the JSON, because Gson skips nulls by default.
 */
package net.lantavia.yalladeal.data.models.Cart;

import java.util.List;

/**
 * Adds a product with its chosen options (and font) to the cart or the wishlist.
 */
public class AddToCart {
    private String productId;
    private String customerId;
    private String quantity;
    /**
     * Gson uses field names as JSON keys, so these two go out as "mName" and "mFontId".
     */
    private String mName;
    private String mFontId;
    private List<CartProductAttribute> cartProductAttributes;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmFontId(String mFontId) {
        this.mFontId = mFontId;
    }

    public void setCartProductAttributes(List<CartProductAttribute> cartProductAttributes) {
        this.cartProductAttributes = cartProductAttributes;
    }
}
