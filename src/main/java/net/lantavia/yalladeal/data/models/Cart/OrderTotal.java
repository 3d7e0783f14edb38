package net.lantavia.yalladeal.data.models.Cart;

import java.io.Serializable;

/**
 * The cart total as the server formats it for display.
 */
public class OrderTotal implements Serializable {
    private String orderTotal;

    public String getOrderTotal() {
        return orderTotal;
    }
}
