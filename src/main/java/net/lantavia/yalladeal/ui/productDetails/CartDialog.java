/*
 * A small dialog over the given activity with two buttons; both dismiss it, and one also opens the
 * cart screen.
 */
package net.lantavia.yalladeal.ui.productDetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.cart.CartActivity;

/**
 * Shown once an item is in the cart: go to the bag, or keep shopping.
 */
public class CartDialog extends Dialog {
    private final Activity activity;

    public CartDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_dialog);
        findViewById(R.id.Btn_go_to_bag).setOnClickListener(v -> {
            // Dismissed before the cart starts, so the dialog is not left showing over the
            // activity behind it.
            dismiss();
            activity.startActivity(new Intent(activity, CartActivity.class));
        });
        findViewById(R.id.Btn_keep_shopping).setOnClickListener(v -> dismiss());
    }
}
