package net.lantavia.yalladeal.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lantavia.yalladeal.data.models.Cart.CartItem;
import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;

/**
 * Analytics event shapes shared by the screens, and the slider's redirect targets.
 */
public class Constants {

    /**
     * Where a slide leads: its custom link, or the server's redirect type.
     */
    public enum SliderEnum {
        customLink, category, brand, vendor, product
    }

    /**
     * Tracks a product event (viewed, added to cart, ...) with the product's tracking data; a
     * response without tracking data sends nothing.
     */
    public static void setWebEngageForProduct(AdjustDataModel adjustData, String event) {
        if (adjustData == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("Product Name", adjustData.getProductName());
        data.put("Product Id", adjustData.getProductID());
        data.put("Category Name", adjustData.getCategoryName());
        data.put("Brand", adjustData.getBrand());
        data.put("Price", adjustData.getSellingPrice());
        data.put("Stock Availability", adjustData.getStockAvailability());
        data.put("Quantity", adjustData.getQuantity());
        Utiles.setTrack(event, data);
    }

    /**
     * One attribute map per cart line, for the "Cart Viewed" event.
     */
    public static List<Map<String, Object>> getProductDetailsForWebEngage(List<CartItem> cartItems) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (CartItem item : cartItems) {
            Map<String, Object> data = new HashMap<>();
            data.put("Product Id", item.getProductId());
            data.put("Product Name", item.getProductName());
            data.put("Price", item.getPrice());
            data.put("Currency", item.getCurrency());
            data.put("Quantity", item.getQuantity());
            details.add(data);
        }
        return details;
    }
}
