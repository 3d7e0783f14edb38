package net.lantavia.yalladeal.data.models.WishList;

/**
 * One wishlist entry; its id (not the product id) is what deleting it takes.
 */
public class WishlistItem {
    private String id;
    private String productId;
    private String productName;
    private String productImage;
    private String price;
    private String currency;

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
}
