package net.lantavia.yalladeal.data.models;

/**
 * Price (formatted for display) and stock of a product with the chosen option values.
 */
public class GetAttributePriceResponse {
    private int stock;
    private String priceStr;

    public int getStock() {
        return stock;
    }

    public String getPriceStr() {
        return priceStr;
    }
}
