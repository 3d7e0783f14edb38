/*
 * Fills a slider with one image per slide and turns a click into a redirect request passed to
 * SliderAction. A custom link, when there is one, wins over the redirect type and id. Otherwise
 * the redirect type is turned into a SliderEnum by MainIntents, and if there is no redirect type
 * the click does nothing.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Home.HomePageSlider;
import net.lantavia.yalladeal.ui.main.MainIntents;
import net.lantavia.yalladeal.utilities.Constants;

public class HomeSliderAdapter extends RecyclerView.Adapter<HomeSliderAdapter.MyViewHolder> {

    private Context context;
    private List<HomePageSlider> list;
    private SliderAction action;
    /**
     * For custom links the second argument carries the link itself, not a redirect id.
     */
    public interface  SliderAction{
        void intentToNextPage(Constants.SliderEnum redirectType, String redirectId);
    }
    public HomeSliderAdapter(Context context, List<HomePageSlider> list,SliderAction action) {
        this.context = context;
        this.list = list;
        this.action = action;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_slider_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Unlike the other home adapters, this one also treats an empty URL as missing.
        String imageURL = list.get(position).getImageURL();
        // Both null and empty URLs skip the load and show the placeholder, not the image the view
        // already had.
        if(imageURL != null && !imageURL.isEmpty()) {
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(imageURL).placeholder(R.drawable.place_holder).into(holder.slide_image);
        } else {
            Glide.with(context).clear(holder.slide_image);
            holder.slide_image.setImageResource(R.drawable.place_holder);
        }
        // The handler looks up the list at click time using the position captured at bind. It
        // therefore reads whatever item sits at that index when the click happens.
        holder.itemView.setOnClickListener(v -> {
            // A null custom link falls through to the redirect type. A non-null one, even an empty
            // string, is sent as a customLink redirect.
            if (list.get(position).getCustomLink() == null){
                if (list.get(position).getRedirectType() != null){
                    action.intentToNextPage(MainIntents.parseRedirectType(list.get(position).getRedirectType()),list.get(position).getRedirectId());
                }
            }else {
                action.intentToNextPage(Constants.SliderEnum.customLink,list.get(position).getCustomLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The slide count follows the list passed to the constructor, which this adapter never
        // replaces.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView slide_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            slide_image = itemView.findViewById(R.id.slide_image);
        }
    }
}
