/*
 * Carries one product's tracking values as the server sends them; nothing in this class sets a
 * field, so the values are only read back through the getters.
 */
package net.lantavia.yalladeal.data.models.adjust;

/**
 * Tracking data of one product that the server sends with product and cart answers.
 */
public class AdjustDataModel {
    private String eventToken;
    private String productName;
    private String productID;
    private String categoryName;
    private String brand;
    /**
     * Kept as text, like the other price fields, not as a number.
     */
    private String sellingPrice;
    private String stockAvailability;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int quantity;

    public String getEventToken() {
        return eventToken;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductID() {
        return productID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrand() {
        return brand;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getStockAvailability() {
        return stockAvailability;
    }

    public int getQuantity() {
        return quantity;
    }
}
