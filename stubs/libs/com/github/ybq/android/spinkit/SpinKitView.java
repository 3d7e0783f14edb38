package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for com.github.ybq:Android-SpinKit's SpinKitView (no registry here serves that
 * library): a plain indeterminate progress view that layouts can name, shown and hidden with
 * setVisibility.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
