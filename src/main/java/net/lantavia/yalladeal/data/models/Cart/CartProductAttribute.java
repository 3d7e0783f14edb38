package net.lantavia.yalladeal.data.models.Cart;

/**
 * One chosen option: the attribute id and its value (a value id, several joined by commas, or
 * text).
 */
public class CartProductAttribute {
    private String attributeId;
    private String attributeValue;

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
