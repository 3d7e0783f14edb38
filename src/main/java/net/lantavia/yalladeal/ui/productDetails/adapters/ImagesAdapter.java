/*
 * Draws each value of an image-squares attribute as a picture loaded by Glide. Construction and
 * tap handling come from ColorsAdapter; only the drawing of a single square is overridden here.
 */
package net.lantavia.yalladeal.ui.productDetails.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttributeValue;

/**
 * The image squares of an ImageSquares attribute; taps work as in ColorsAdapter.
 */
public class ImagesAdapter extends ColorsAdapter {

    public ImagesAdapter(ProductAttribute productAttribute, Context context, ColorsActions actions) {
        super(productAttribute, context, actions);
    }

    @Override
    protected void bindSquare(ImageView square, ProductAttributeValue value) {
        // Glide loads the value's image URL asynchronously into the square and shows the
        // place_holder drawable while the image is loading.
        Glide.with(context).load(value.getImageSquaresUrl()).placeholder(R.drawable.place_holder).into(square);
    }
}
