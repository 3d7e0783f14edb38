/*
 * The request body for ApiService.updateCart; Gson writes each field as a JSON key, with the
 * quantity as a string such as "3".
 */
package net.lantavia.yalladeal.data.models.Cart;

/**
 * Sets the quantity of one cart line.
 */
public class UpdateCart {
    private String customerId;
    private String cartId;
    private String quantity;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
