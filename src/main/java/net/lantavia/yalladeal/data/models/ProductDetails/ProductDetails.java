/*
 * The product page answer, which Gson parses field by field from getProductDetails. The vendor,
 * price, pictures, options, related products and fonts each sit in their own model. Missing
 * strings, objects and lists stay null, and missing numbers and flags read 0 and false.
 */
package net.lantavia.yalladeal.data.models.ProductDetails;

import java.util.List;

import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;

/**
 * Everything the product page shows; sizeGuide is a URL, returnPolicy and fullDescription are
 * HTML.
 */
public class ProductDetails {
    private String id;
    private String name;
    private String sku;
    private String flag;
    private String flagStyle;
    private String discountFlag;
    private String discountMsg;
    /**
     * Gson keys by field name, so the JSON keys are "mNoteAr" and "mNoteEn"; they are two separate
     * strings, not one localized value.
     */
    private String mNoteAr;
    private String mNoteEn;
    /**
     * Reads 0 when the server omits the field, so an absent value cannot be told apart from a sent
     * 0.
     */
    private int stockQuantity;
    /**
     * The getter is getShowVendor, not isShowVendor. Gson ignores getters, so the JSON key is
     * still "showVendor".
     */
    private boolean showVendor;
    private VendorModel vendorModel;
    /**
     * The same tracking model that the cart and wishlist answers carry.
     */
    private AdjustDataModel adjustDataModel;
    private boolean showSizeGuide;
    private String sizeGuide;
    private String returnPolicy;
    private String fullDescription;
    private String productURL;
    private String videoUrl;
    private ProductPrice productPrice;
    private List<PictureModel> pictureModels;
    private List<ProductAttribute> productAttributes;
    /**
     * Parsed into the same Product card model that product lists use.
     */
    private List<Product> relatedProducts;
    private List<Fonts> fonts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagStyle() {
        return flagStyle;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public String getmNoteAr() {
        return mNoteAr;
    }

    public String getmNoteEn() {
        return mNoteEn;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public boolean getShowVendor() {
        return showVendor;
    }

    public VendorModel getVendorModel() {
        return vendorModel;
    }

    public AdjustDataModel getAdjustDataModel() {
        return adjustDataModel;
    }

    public boolean isShowSizeGuide() {
        return showSizeGuide;
    }

    public String getSizeGuide() {
        return sizeGuide;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ProductPrice getProductPrice() {
        return productPrice;
    }

    public List<PictureModel> getPictureModels() {
        return pictureModels;
    }

    public List<ProductAttribute> getProductAttributes() {
        return productAttributes;
    }

    public List<Product> getRelatedProducts() {
        return relatedProducts;
    }

    public List<Fonts> getFonts() {
        return fonts;
    }
}
