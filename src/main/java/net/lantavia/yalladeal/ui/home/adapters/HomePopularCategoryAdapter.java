/*
 * Shows popular categories as an image with a name, and reports the clicked category's model to
 * the listener. Images are fetched on each bind with Glide's disk and memory caches off. The list
 * can be replaced by setList or extended by addList, and both redraw every item.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;

public class HomePopularCategoryAdapter extends RecyclerView.Adapter<HomePopularCategoryAdapter.MyViewHolder> {
    private List<HomePageCategoryWithProducts> list;
    private mListener listener;
    private Context context;

    /**
     * The list is stored by reference, so changes made through addList also show up in the
     * caller's list.
     */
    public HomePopularCategoryAdapter(Context context, List<HomePageCategoryWithProducts> data, mListener listener) {
        this.context = context;
        this.list = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popular_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomePopularCategoryAdapter.MyViewHolder holder, final int position) {
        // The click lambda captures this model rather than the position, so it reports the
        // category bound here.
        HomePageCategoryWithProducts data = list.get(position);
        holder.category_name.setText(data.getName());
        final String imageUrl = data.getImageURL();
        // With a null URL no load starts and the view gets the placeholder instead of a previous
        // category's image.
        if (null!=imageUrl)
        Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(imageUrl).placeholder(R.drawable.place_holder).into(holder.imageView);
        else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.place_holder);
        }
        // The whole item view is the click target.
        holder.itemView.setOnClickListener(v -> {
            listener.onCategoryClicked(data);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView category_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            category_name = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Keeps the new list itself, with no copy. Later addList calls add to this same object.
     */
    public void setList(List<HomePageCategoryWithProducts> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Appends to the current list, which must be mutable. A full redraw follows instead of an
     * insert notice for just the new range.
     */
    public void addList(List<HomePageCategoryWithProducts> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Gets the full category model, not just its id.
     */
    public interface mListener {
        void onCategoryClicked(HomePageCategoryWithProducts category);
    }
}
