/*
 * The request body for ApiService.getPrice. It reuses CartProductAttribute, so the options are
 * sent in the same attributeId and attributeValue form as when adding to the cart.
 */
package net.lantavia.yalladeal.data.models;

import java.util.List;

import net.lantavia.yalladeal.data.models.Cart.CartProductAttribute;

/**
 * Asks the price and stock of one product with the chosen option values.
 */
public class GetAttributePriceRequest {
    private String productId;
    private String langId;
    /**
     * Sent under the JSON key "currencyId", while the GET calls pass the currency as the query
     * "currency".
     */
    private String currencyId;
    private List<CartProductAttribute> productAttributes;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setProductAttributes(List<CartProductAttribute> productAttributes) {
        this.productAttributes = productAttributes;
    }
}
