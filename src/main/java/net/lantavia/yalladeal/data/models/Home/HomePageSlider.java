package net.lantavia.yalladeal.data.models.Home;

/**
 * One slide: a custom link, or a redirect type (category, brand, vendor, product) with its id.
 */
public class HomePageSlider {
    private String imageURL;
    private String customLink;
    private String redirectType;
    private String redirectId;

    public String getImageURL() {
        return imageURL;
    }

    public String getCustomLink() {
        return customLink;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }
}
