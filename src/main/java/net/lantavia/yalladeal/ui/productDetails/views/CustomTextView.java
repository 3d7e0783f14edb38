package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.widget.TextView;

/**
 * A title or note line; color is a colour value, not a resource id.
 */
public class CustomTextView extends CustomView {

    public CustomTextView(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setPadding(0, 16, 0, 8);
        view = textView;
    }
}
