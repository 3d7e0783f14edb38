/*
 * Shows wishlist entries in a RecyclerView. Each row has an image loaded by Picasso with a
 * placeholder, the product name, and the price followed by the currency. The list starts empty and
 * is replaced as a whole by setList, which redraws every row. Taps go to the listener: the heart
 * button reports the wishlist entry id, and the row itself reports the product id.
 */
package net.lantavia.yalladeal.ui.wishlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.WishList.WishlistItem;

public class WishListProductsAdapter extends RecyclerView.Adapter<WishListProductsAdapter.mViewHolder> {
    private Context context;
    private List<WishlistItem> wishlistItems;
    private mListener listener;

    public WishListProductsAdapter(Context context,mListener listener) {
        this.context = context;
        // An empty list lets getItemCount return 0 before setList is first called.
        wishlistItems = new ArrayList<>();
        this.listener=listener;
    }

    /**
     * Keeps the given list reference and redraws all rows. No per-item change is reported.
     */
    public void setList(List<WishlistItem> wishlistItems) {
        this.wishlistItems = wishlistItems;
        notifyDataSetChanged();
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_wishlist_row, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int i) {
        WishlistItem item = wishlistItems.get(i);
        Picasso.get().load(item.getProductImage()).placeholder(R.drawable.place_holder).into(holder.product_IV);
        holder.product_name.setText(item.getProductName());
        // Price and currency are joined with one space; for example, price 25 and currency USD
        // show as "25 USD".
        holder.product_price.setText(item.getPrice()+" "+item.getCurrency());
        // The click listeners are set again on every bind. A recycled holder then reports the item
        // now bound to it, not an earlier one.
        holder.fav_btn.setOnClickListener(v -> {
            listener.onDeleteClicked(item.getId());
        });
        holder.root.setOnClickListener(v -> {
            listener.onProductClicked(item.getProductId());
        });

    }

    @Override
    public int getItemCount() {
        return wishlistItems.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    class mViewHolder extends RecyclerView.ViewHolder {
        ImageView product_IV;
        TextView product_name,product_price;
        FrameLayout root;
        ImageView fav_btn;

        mViewHolder(View view) {
            super(view);
            product_IV = view.findViewById(R.id.product_image);
            product_name = view.findViewById(R.id.product_name);
            product_price = view.findViewById(R.id.product_price);
            fav_btn = view.findViewById(R.id.addtoWish);
            root = view.findViewById(R.id.root);

        }
    }

    /**
     * onDeleteClicked receives the wishlist entry id, and onProductClicked receives the product
     * id.
     */
    public interface mListener{
        void onDeleteClicked(String id);
        void onProductClicked(String id);
    }
}
