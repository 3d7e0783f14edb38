package net.lantavia.yalladeal.data.models;

import java.io.Serializable;

/**
 * One product card of a list; the price is shown as the server formats it.
 */
public class Product implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
