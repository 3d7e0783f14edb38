/*
 * Holds the vendor of a product as the server sends it; the class has getters only and sets none
 * of its fields itself.
 */
package net.lantavia.yalladeal.data.models.ProductDetails;

/**
 * The vendor that sells a product.
 */
public class VendorModel {
    private String id;
    private String name;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
