/*
 * Shows blogger banners, each a quarter of the screen height with the blogger's name under it. A
 * click on a banner passes that blogger's name and id to the listener. Banner images are fetched
 * on every bind because Glide's disk and memory caches are both turned off. The adapter reads from
 * the list passed to its constructor and has no method that replaces it.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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
import net.lantavia.yalladeal.data.models.Home.SiteMenu;

public class BloggersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SiteMenu> bloggersList;
    private mListener listener ;

    /**
     * Package-private, so only code in this package can build it. The list is kept by reference,
     * not copied.
     */
    BloggersRecyclerAdapter(Context mContext, List<SiteMenu> bloggersList, mListener listener) {
        this.bloggersList = bloggersList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeView = LayoutInflater.from(mContext).inflate(R.layout.home_raw, parent, false);
        return new HomeViewHolder(homeView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item and its image URL are read once here, so the click handler below reports the
        // blogger bound at this moment.
        final SiteMenu cat = bloggersList.get(position);
        final String imageUrl = bloggersList.get(position).getImageURL();
        final HomeViewHolder homeViewHolder = (HomeViewHolder) holder;

        // Screen metrics need an Activity context, and any other Context makes this cast throw.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A 1920 px tall screen gives 480 px banners. The height is set on every bind, so recycled
        // holders keep the same size.
        int height = displayMetrics.heightPixels / 4;
        homeViewHolder.banner.getLayoutParams().height = height;
        homeViewHolder.category_name.setText(cat.getName());
        // A null URL skips loading and shows the placeholder, not the image a recycled holder last
        // showed.
        if (null != imageUrl)
            Glide.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(imageUrl).placeholder(R.drawable.place_holder).into(homeViewHolder.banner);
        else {
            Glide.with(mContext).clear(homeViewHolder.banner);
            homeViewHolder.banner.setImageResource(R.drawable.place_holder);
        }
        // Only the banner reacts to clicks, not the name below it.
        homeViewHolder.banner.setOnClickListener(v -> {
            listener.onBloggerClicked(cat.getName(),cat.getId());
        });
    }

    @Override
    public int getItemCount() {
        return bloggersList.size();
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        ImageView banner;
        TextView category_name;

        HomeViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            this.banner = mView.findViewById(R.id.banner);
            this.category_name = mView.findViewById(R.id.TV_cat_name);
        }

    }
    /**
     * Package-private, so the listener has to be implemented within this package.
     */
    interface mListener {
         void onBloggerClicked(String bloggerName,String bloggerId);
    }
}
