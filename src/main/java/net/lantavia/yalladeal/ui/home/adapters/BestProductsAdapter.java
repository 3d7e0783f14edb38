/*
 * Shows products in a horizontal strip. Binding is left to GenericProductAdapter, and each item is
 * then narrowed to a fixed share of the screen width. The whole list is swapped through setList.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.ui.products.ProductsAdapter;
import net.lantavia.yalladeal.ui.products.genericAdapter.GenericProductAdapter;

public class BestProductsAdapter  extends GenericProductAdapter {

    public BestProductsAdapter(Context context, List<Product> list, ProductsAdapter.mListener listener) {
        super(context,list,listener);
    }
 /**
  * Keeps the caller's list reference and redraws every item. The list must not be null, because
  * its size is logged first.
  */
 public void setList(List<Product> list){
        this.productList = list;
     Log.d("list_size",productList.size()+"");
     notifyDataSetChanged();
 }
    @Override
    public void onBindViewHolder(@NonNull final mViewHolder mHolder, final int position) {
        super.onBindViewHolder(mHolder, position);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // With a 1080 px wide screen, 1080 / 2.3 = 469.56 truncates to 469 px, so about two and a
        // third items fit across.
        int width = (int) (displayMetrics.widthPixels / 2.3);
        ViewGroup.LayoutParams  layoutParams = mHolder.itemView.getLayoutParams();
        layoutParams.width = width;
    }


}
