package net.lantavia.yalladeal.data.models.ProductDetails;

/**
 * A font the customer can pick for a printed product.
 */
public class Fonts {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
