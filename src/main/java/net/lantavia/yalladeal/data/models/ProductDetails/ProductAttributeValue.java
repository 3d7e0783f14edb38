package net.lantavia.yalladeal.data.models.ProductDetails;

/**
 * One value of an option; colour squares show colorSquaresRgb ("#RRGGBB"), image squares show
 * imageSquaresUrl.
 */
public class ProductAttributeValue {
    private String id;
    private String name;
    private String colorSquaresRgb;
    private String imageSquaresUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColorSquaresRgb() {
        return colorSquaresRgb;
    }

    public String getImageSquaresUrl() {
        return imageSquaresUrl;
    }
}
