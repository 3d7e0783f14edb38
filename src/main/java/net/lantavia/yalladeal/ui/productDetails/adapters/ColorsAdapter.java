/*
 * Shows one square per value of the given attribute and keeps a single selected index. A tap
 * stores the position, redraws every row so only that square shows as selected, then passes the
 * value id and the attribute id to the callback. bindSquare is protected and can be overridden to
 * fill squares another way.
 */
package net.lantavia.yalladeal.ui.productDetails.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttributeValue;

/**
 * The colour squares of a ColorSquares attribute; a tap marks the square and reports its value
 * id for the attribute's id.
 */
public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {

    public interface ColorsActions {
        void selectedAttrbuit(String value, String id);
    }

    protected Context context;
    private ProductAttribute productAttribute;
    private ColorsActions actions;
    /**
     * -1 means nothing is chosen yet, so no square starts selected.
     */
    private int selected = -1;

    public ColorsAdapter(ProductAttribute productAttribute, Context context, ColorsActions actions) {
        this.productAttribute = productAttribute;
        this.context = context;
        this.actions = actions;
    }

    /**
     * Fills the square with the value's colour.
     */
    protected void bindSquare(ImageView square, ProductAttributeValue value) {
        // parseColor needs a form such as #RRGGBB; a string it cannot parse throws
        // IllegalArgumentException.
        square.setBackgroundColor(Color.parseColor(value.getColorSquaresRgb()));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.square_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        bindSquare(holder.square, productAttribute.getValues().get(position));
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position rather than the bound one, which may be stale by
            // the time of the tap.
            selected = holder.getAdapterPosition();
            // Rebinds all rows, so the square selected before also loses its selected state.
            notifyDataSetChanged();
            actions.selectedAttrbuit(productAttribute.getValues().get(selected).getId(), productAttribute.getId());
        });
    }

    @Override
    public int getItemCount() {
        return productAttribute.getValues().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView square;

        public MyViewHolder(View itemView) {
            super(itemView);
            square = itemView.findViewById(R.id.square);
        }
    }
}
