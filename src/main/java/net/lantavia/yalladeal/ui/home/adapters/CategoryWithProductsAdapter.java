/*
 * Builds the home feed. Each row is a category with its title, image, optional badge and a
 * horizontal strip of its products. Each row holder owns one nested BestProductsAdapter, which is
 * created on the holder's first bind and fed the current category's products on every later bind.
 * Category clicks hand over the whole model, and product clicks inside a strip go to the same
 * listener as product ids. Rows can be replaced all at once with setList, or appended one at a
 * time with setListItem.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.utilities.LocaleHelper;

public class CategoryWithProductsAdapter extends RecyclerView.Adapter<CategoryWithProductsAdapter.ViewHolder> {
    private List<HomePageCategoryWithProducts> list;
    private mListener listener;
    private Context context;

    /**
     * The list is kept by reference, so setListItem adds to the caller's list.
     */
    public CategoryWithProductsAdapter(Context context, List<HomePageCategoryWithProducts> data, mListener listener) {
        this.context = context;
        this.list = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_with_products_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryWithProductsAdapter.ViewHolder holder, final int position) {
        // The lambdas below capture this model, so a click reports the category bound here even
        // after the adapter changes.
        HomePageCategoryWithProducts data = list.get(position);
        holder.categories_title.setText(data.getName());
        final String imageUrl = data.getImageURL();
        if (null != imageUrl) {
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(imageUrl).placeholder(R.drawable.place_holder).into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.place_holder);
        }

        // The whole row is clickable. The nested products strip handles its own item clicks.
        holder.itemView.setOnClickListener(v -> {
            listener.onCategoryClicked(data);
        });
        // The nested adapter and layout manager are made on a holder's first bind; the products
        // and badge are set on every bind, so a recycled holder shows its new category's.
        if (holder.adapter == null) {
            // The nested adapter's listener only forwards the product id to this adapter's
            // listener.
            holder.adapter = new BestProductsAdapter(context, data.getProducts(),id -> {listener.onProductClicked(id);});
            // the nested list gets its adapter on the next main-loop pass
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    holder.recyclerView.setAdapter(holder.adapter);
                }
            });
            // The layout manager is set right away, while the adapter is attached later by the
            // posted runnable.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        // On a first bind this sets the same list the constructor got, which costs one extra
        // redraw of the strip.
        holder.adapter.setList(data.getProducts());
        // A null or empty flag hides the badge. A recycled holder would otherwise keep the
        // previous category's badge.
        if (null == data.getFlag() || data.getFlag().isEmpty()){
            holder.badge.setVisibility(View.GONE);
        }else{
            holder.badge.setText(data.getFlag());
            // LocaleHelper chooses the badge background drawable from the flag style.
            holder.badge.setBackground(context.getResources().getDrawable(LocaleHelper.getBadgeBg(data.getFlagStyle())));
            holder.badge.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds a row's views and its nested products adapter, which stays null until the first bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView categories_title, categories_viewAll_btn,badge;
        private ImageView imageView;
        private RecyclerView recyclerView;
        private BestProductsAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            categories_title = view.findViewById(R.id.categories_title);
            categories_viewAll_btn = view.findViewById(R.id.categories_viewAll_btn);
            imageView = view.findViewById(R.id.image);
            recyclerView = view.findViewById(R.id.recyclerView);
            badge = view.findViewById(R.id.TV_badge);
            // The image height is worked out once per holder from the screen width, not on each
            // bind.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) view.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // A 1080 px wide screen gives an image 880 px tall.
            int height = (displayMetrics.widthPixels) - 200;
            imageView.getLayoutParams().height = height;
        }
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setList(List<HomePageCategoryWithProducts> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The current list must be mutable. After the add, the new item's index is size minus one, so
     * a list going from 4 to 5 items inserts at position 4.
     */
    public void setListItem(HomePageCategoryWithProducts item) {
        list.add(item);
        notifyItemInserted(list.size() - 1);
    }

    public interface mListener {
        void onCategoryClicked(HomePageCategoryWithProducts item);
        void onProductClicked(String productId);
    }
}
