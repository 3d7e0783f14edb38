package net.lantavia.yalladeal.data.models.ProductDetails;

/**
 * A product's price as shown (and the old one when on sale), with its plain value.
 */
public class ProductPrice {
    private String price;
    private String oldPrice;
    private Double additionalPrice;
    private String currencyCode;
    private double priceValue;

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public Double getAdditionalPrice() {
        return additionalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getPriceValue() {
        return priceValue;
    }
}
