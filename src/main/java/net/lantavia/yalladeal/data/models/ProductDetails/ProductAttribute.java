/*
 * One option of a product, parsed by Gson from the product details. Its id is the attribute id
 * that CartProductAttribute carries when the customer's choice is sent.
 */
package net.lantavia.yalladeal.data.models.ProductDetails;

import java.util.List;

/**
 * One option of a product; attributeControlType picks the control that shows it.
 */
public class ProductAttribute {
    private String id;
    private String name;
    private String attributeControlType;
    private String attributeNote;
    /**
     * Null, not empty, when the server sends no values.
     */
    private List<ProductAttributeValue> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAttributeControlType() {
        return attributeControlType;
    }

    public String getAttributeNote() {
        return attributeNote;
    }

    public List<ProductAttributeValue> getValues() {
        return values;
    }
}
