package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.widget.CheckBox;

/**
 * One checkbox of a Checkboxes attribute; the caller listens to it.
 */
public class CustomCheckBox extends CustomView {

    public CustomCheckBox(Context context, String text) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(text);
        view = checkBox;
    }
}
