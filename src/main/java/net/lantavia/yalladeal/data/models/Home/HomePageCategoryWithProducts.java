package net.lantavia.yalladeal.data.models.Home;

import java.util.List;

import net.lantavia.yalladeal.data.models.Product;

/**
 * A category, brand or vendor tile, with its products where the answer carries them and an
 * optional badge.
 */
public class HomePageCategoryWithProducts {
    private String id;
    private String name;
    private String imageURL;
    private List<Product> products;
    private String flag;
    private String flagStyle;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagStyle() {
        return flagStyle;
    }
}
