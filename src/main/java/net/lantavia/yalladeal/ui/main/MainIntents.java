package net.lantavia.yalladeal.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;
import net.lantavia.yalladeal.ui.products.ProductsActivity;
import net.lantavia.yalladeal.utilities.Constants.SliderEnum;

/**
 * Where a slide leads: the server's redirect type mapped to a SliderEnum, and the screen it opens.
 */
public class MainIntents {

    /**
     * Case-insensitive; an unknown type gives null, which intentToNextPage ignores.
     */
    public static SliderEnum parseRedirectType(String redirectType) {
        switch (redirectType.toLowerCase(Locale.ROOT)) {
            case "category":
                return SliderEnum.category;
            case "manufacturer":
            case "brand":
                return SliderEnum.brand;
            case "vendor":
                return SliderEnum.vendor;
            case "product":
                return SliderEnum.product;
            default:
                return null;
        }
    }

    /**
     * Opens the product list of a category, brand or vendor (type null / "brands" / "vendors"),
     * a product's details, or a custom link in the browser.
     */
    public static void intentToNextPage(Context context, SliderEnum type, String id) {
        if (type == null) return;
        Intent intent;
        switch (type) {
            case customLink:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
                break;
            case product:
                intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("product_id", id);
                break;
            default:
                intent = new Intent(context, ProductsActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type == SliderEnum.brand ? "brands" : type == SliderEnum.vendor ? "vendors" : null);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
