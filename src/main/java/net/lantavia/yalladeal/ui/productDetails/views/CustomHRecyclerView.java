/*
 * Wraps a horizontally laid-out RecyclerView around the caller's adapter, so the attribute's
 * squares scroll side by side; the adapter does all binding and tap handling.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;

/**
 * A horizontal list of the attribute's squares, drawn by the given adapter.
 */
public class CustomHRecyclerView extends CustomView {

    public CustomHRecyclerView(Context context, ProductAttribute productAttribute, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        // false keeps start-to-end order; because LinearLayoutManager follows the view's layout
        // direction, the row starts from the right in right-to-left locales.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        view = recyclerView;
    }
}
