/*
 * Inflates the flash-sale item layout for a fixed count of seven rows. No data is bound per row.
 * The holder looks up the image and price views and strikes through the old price once, when the
 * holder is created.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.lantavia.yalladeal.R;

public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.MyViewHolder> {

    private Context activity;
    /**
     * The context is only used to inflate row layouts.
     */
    public FlashSaleAdapter(Context activity) {
        this.activity = activity;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.flash_sale_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FlashSaleAdapter.MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return 7;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView price,old_price;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            price = view.findViewById(R.id.price);
            old_price = view.findViewById(R.id.old_price);
            // OR-ing in the flag adds the strike-through and keeps whatever paint flags the view
            // already had.
            old_price.setPaintFlags(old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
