package net.lantavia.yalladeal.ui.productDetails.views;

import android.view.View;

/**
 * An option control of the details screen: getCustomView() is the view to add, or null.
 */
public abstract class CustomView {
    protected View view;

    public View getCustomView() {
        return view;
    }
}
