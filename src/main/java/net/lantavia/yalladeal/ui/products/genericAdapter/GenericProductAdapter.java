/*
 * Binds a list of Product models to product_card_item cards. onCreateViewHolder inflates the card,
 * and the holder looks up its image, name and price views once. onBindViewHolder fills those views
 * from the product at that position and routes a tap to the ProductsAdapter listener with the
 * product's id. context and productList are protected, so subclasses work on the same list that
 * the count and the binds read.
 */
package net.lantavia.yalladeal.ui.products.genericAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.ui.products.ProductsAdapter;

/**
 * Product cards (image, name, price); a tap reports the product's id to the listener. Subclasses
 * replace productList and size the cards.
 */
public class GenericProductAdapter extends RecyclerView.Adapter<GenericProductAdapter.mViewHolder> {
    protected Context context;
    /**
     * Must be non-null, since getItemCount reads its size. A subclass that replaces or edits it
     * has to notify the adapter before the cards change.
     */
    protected List<Product> productList;
    private ProductsAdapter.mListener listener;

    public GenericProductAdapter(Context context, List<Product> productList, ProductsAdapter.mListener listener) {
        this.context = context;
        this.productList = productList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_card_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        // Each bind reloads the image and sets a fresh click listener, replacing whatever this
        // recycled card showed for an earlier product.
        Product product = productList.get(position);
        Glide.with(context).load(product.getImageUrl()).placeholder(R.drawable.place_holder).into(holder.image);
        holder.name.setText(product.getName());
        holder.price.setText(product.getPrice());
        // The lambda captures the bound product rather than the position, so a tap reports the id
        // of the product this card shows.
        holder.itemView.setOnClickListener(v -> listener.onProductClicked(product.getId()));
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class mViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price;

        public mViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_image);
            name = view.findViewById(R.id.product_name);
            price = view.findViewById(R.id.product_price);
        }
    }
}
