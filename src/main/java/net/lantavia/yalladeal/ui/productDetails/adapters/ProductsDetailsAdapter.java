/*
 * Feeds a RecyclerView with one picture slide per URL string. onCreateViewHolder inflates
 * picture_slide_item, and the holder looks up its picture view once. onBindViewHolder loads the
 * slide's URL into that view with Glide and wires a click that passes the tapped position and the
 * current list to the listener. setList swaps the list the adapter reads from and redraws every
 * slide.
 */
package net.lantavia.yalladeal.ui.productDetails.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.lantavia.yalladeal.R;

/**
 * The picture slides of a product; a tap reports the slide's position and the whole list.
 * isVideo is accepted for the caller; every slide, a video URL too, shows as a picture.
 */
public class ProductsDetailsAdapter extends RecyclerView.Adapter<ProductsDetailsAdapter.MyViewHolder> {

    /**
     * Callback for a slide tap: pos is the holder's adapter position at tap time, and images is
     * the list the adapter holds at that moment.
     */
    public interface mListener {
        void onItemClicked(int pos, List<String> images);
    }

    private Context context;
    private List<String> list;
    private mListener listener;

    public ProductsDetailsAdapter(Context context, List<String> list, boolean isVideo, mListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the backing list reference and calls notifyDataSetChanged, so every visible slide
     * rebinds and getItemCount reads the new size, with no diffing or item animation.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.picture_slide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).placeholder(R.drawable.place_holder).into(holder.picture);
        // getAdapterPosition is read when the tap happens, not captured at bind, so it stays
        // correct after items move; it is RecyclerView.NO_POSITION (-1) while the holder is being
        // removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition(), list));
    }

    @Override
    public int getItemCount() {
        // Reads the current list's size, so the constructor and setList need a non-null list.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        public MyViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
        }
    }
}
