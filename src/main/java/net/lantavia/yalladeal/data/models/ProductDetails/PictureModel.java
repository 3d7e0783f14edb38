package net.lantavia.yalladeal.data.models.ProductDetails;

/**
 * One picture of a product.
 */
public class PictureModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
