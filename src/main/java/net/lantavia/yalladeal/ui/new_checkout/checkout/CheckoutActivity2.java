/*
 * Renders the cart passed in by the caller as one text line per item plus the order total, without
 * asking the server again. Placing the order sends only the saved user id, language id and
 * currency; the lines shown here are not sent.
 */
package net.lantavia.yalladeal.ui.new_checkout.checkout;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.Cart.CartItem;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;

/**
 * Shows the lines and total of the "cart_data" extra and places the order for the signed-in user.
 */
public class CheckoutActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Precondition: "cart_data" holds a CartResponse; there is no fallback when it is absent.
        CartResponse cart = (CartResponse) getIntent().getSerializableExtra("cart_data");
        StringBuilder lines = new StringBuilder();
        for (CartItem item : cart.getCartItems()) {
            // Each line fills the checkout_line format with name, quantity and price plus
            // currency; for example, price 12.5 with currency AED gives "12.5 AED" as the third
            // argument.
            lines.append(getString(R.string.checkout_line, item.getProductName(), item.getQuantity(), item.getPrice() + " " + item.getCurrency())).append('\n');
        }
        ((TextView) findViewById(R.id.lines)).setText(lines);
        ((TextView) findViewById(R.id.total)).setText(getString(R.string.total_cost) + " " + cart.getOrderTotal().getOrderTotal());
        findViewById(R.id.place_order).setOnClickListener(v -> placeOrder());
    }

    private void placeOrder() {
        new DataRepository().placeOrder(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageModel -> {
                    // Resets the shared badge count to 0 at once, so the start screen shows an
                    // empty cart without fetching it again.
                    MainActivity.CART_COUNT.setValue(0);
                    Toast.makeText(this, messageModel.getMessage(), Toast.LENGTH_LONG).show();
                    // The screen closes only on success; on error it stays open so the order can
                    // be placed again.
                    finish();
                }, throwable -> Toast.makeText(this, ThrowableHandle.getError(throwable), Toast.LENGTH_SHORT).show());
    }
}
