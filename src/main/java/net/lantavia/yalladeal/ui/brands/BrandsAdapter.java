/*
 * Binds brand models to image tiles sized to a quarter of the screen width and reports taps
 * through the shared category listener. addList appends to the list given at construction, so the
 * caller's list grows too, while setList swaps in a new list.
 */
package net.lantavia.yalladeal.ui.brands;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.ui.home.adapters.HomePopularCategoryAdapter;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.MyViewHolder> {

    private Context context;
    private List<HomePageCategoryWithProducts> list;
/**
 * Receives the tapped brand; BrandsActivity opens that brand's products.
 */
private HomePopularCategoryAdapter.mListener listener;
    public BrandsAdapter(Context context, List<HomePageCategoryWithProducts> list, HomePopularCategoryAdapter.mListener listener) {
        this.context = context;
        this.list = list;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_image_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomePageCategoryWithProducts model = list.get(position);
        String imgUrl = model.getImageURL();
        // A null URL loads nothing and shows the placeholder, so a recycled row drops a previous
        // brand's image.
        if (imgUrl != null) {
            // Images are cached on disk but skip the memory cache, so rebinding a row reloads its
            // image from disk.
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .load(imgUrl)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.place_holder);
        }
        holder.itemView.setOnClickListener(v -> {
            // model is captured at each bind, so a recycled row reports the brand it currently
            // shows.
            listener.onCategoryClicked(model);
        });
        // The context must be an Activity, because the cast is needed to read the window's display
        // metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.widthPixels;
        // A quarter of the screen width matches the four-column grid. For example, a width of 1080
        // pixels gives 270, and the image height becomes 250 after subtracting 20.
        int size = height / 4;
        holder.imageView.getLayoutParams().height = size - 20;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

    public void setList(List<HomePageCategoryWithProducts> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<HomePageCategoryWithProducts> list) {
        // Appends in place, so the list passed at construction must be mutable; BrandsActivity
        // passes an ArrayList.
        this.list.addAll(list);

        notifyDataSetChanged();
    }
}
