package net.lantavia.yalladeal.data.models.Cart;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's cart: its lines, the ids of lines that can't be bought now, and the totals.
 */
public class CartResponse implements Serializable {
    private List<CartItem> cartItems;
    private List<String> warningCartItems;
    private int totalQuantity;
    private OrderTotal orderTotal;
    private double primaryStoreTotalAmountValue;

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public List<String> getWarningCartItems() {
        return warningCartItems;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public OrderTotal getOrderTotal() {
        return orderTotal;
    }

    public double getPrimaryStoreTotalAmountValue() {
        return primaryStoreTotalAmountValue;
    }
}
