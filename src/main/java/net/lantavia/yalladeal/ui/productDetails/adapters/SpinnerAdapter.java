/*
 * Lists Fonts objects in a Spinner. ArrayAdapter inflates the platform's
 * simple_spinner_dropdown_item TextView, and getView overwrites its text with the font's name; the
 * dropdown rows reuse the same method.
 */
package net.lantavia.yalladeal.ui.productDetails.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.lantavia.yalladeal.data.models.ProductDetails.Fonts;

/**
 * The fonts spinner: one row per font, showing its name.
 */
public class SpinnerAdapter extends ArrayAdapter<Fonts> {

    public SpinnerAdapter(Context context, List<Fonts> fonts) {
        super(context, android.R.layout.simple_spinner_dropdown_item, fonts);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds because the platform layout's root is a TextView; without the setText
        // below, ArrayAdapter would show each font's toString().
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
