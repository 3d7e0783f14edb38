/*
 * A cart line parsed by Gson from the cart answer. It is Serializable so that a CartResponse
 * holding it can pass whole through Java serialization.
 */
package net.lantavia.yalladeal.data.models.Cart;

import java.io.Serializable;

/**
 * One cart line; its id is the cart id used to update or delete it, and attributeInfo is HTML.
 */
public class CartItem implements Serializable {
    private String id;
    private String productId;
    private String productName;
    private String productImage;
    private String price;
    private String currency;
    /**
     * An Integer, so a missing quantity stays null and unboxing it to int throws a
     * NullPointerException; stockQuantity is an int and reads 0 when absent.
     */
    private Integer quantity;
    private int stockQuantity;
    private String attributeInfo;
    private boolean offer;
    /**
     * Reads false when the server omits it, and vendorBusyMessage then stays null.
     */
    private boolean vendorBusy;
    private String vendorBusyMessage;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public String getAttributeInfo() {
        return attributeInfo;
    }

    public boolean isOffer() {
        return offer;
    }

    public boolean isVendorBusy() {
        return vendorBusy;
    }

    public String getVendorBusyMessage() {
        return vendorBusyMessage;
    }
}
