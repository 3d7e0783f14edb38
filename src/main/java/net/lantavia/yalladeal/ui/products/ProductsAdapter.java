/*
 * Product grid adapter that inherits row rendering from GenericProductAdapter and lets callers
 * swap the list it shows; mListener reports the id of a tapped product.
 */
package net.lantavia.yalladeal.ui.products;

import android.content.Context;

import java.util.List;

import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.ui.products.genericAdapter.GenericProductAdapter;

public class ProductsAdapter extends GenericProductAdapter {

    public ProductsAdapter(Context context, List<Product> list, mListener listener) {
        super(context, list, listener);
    }

    public interface mListener {
        void onProductClicked(String id);
    }


    /**
     * Replaces the inherited productList reference without copying, then redraws every row;
     * setList below does the same.
     */
    public void setProducts(List<Product> list) {
        productList = list;
        notifyDataSetChanged();
    }

    public void setList(List<Product> list) {
        this.productList = list;
        notifyDataSetChanged();
    }

}
