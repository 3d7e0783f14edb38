package net.lantavia.yalladeal.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.ui.brands.BrandsActivity;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.search.SearchActivity;
import net.lantavia.yalladeal.ui.vendors.VendorsActivity;
import net.lantavia.yalladeal.ui.wishlist.WishlistActivity;

/**
 * The start screen: entries to the shop's screens, the cart badge and the language switch.
 */
public class MainActivity extends BaseActivity {
    /**
     * Number of items in the cart; the cart and product screens post to it and the badge follows it.
     */
    public static MutableLiveData<Integer> CART_COUNT = new MutableLiveData<>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.brands).setOnClickListener(v -> startActivity(new Intent(this, BrandsActivity.class)));
        findViewById(R.id.vendors).setOnClickListener(v -> startActivity(new Intent(this, VendorsActivity.class)));
        findViewById(R.id.search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        findViewById(R.id.cart).setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class)));
        // The wishlist is a fragment; back (or its empty state's button) pops it again. One that
        // already shows is not pushed again.
        findViewById(R.id.wishlist).setOnClickListener(v -> {
            if (!(getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof WishlistActivity)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, new WishlistActivity()).addToBackStack(null).commit();
            }
        });
        TextView badge = findViewById(R.id.cart_badge);
        CART_COUNT.observe(this, count -> badge.setText(String.valueOf(count)));
        // Saves the other language; screens behind this one re-create themselves in it on return.
        findViewById(R.id.language).setOnClickListener(v -> {
            prefManger.setAppLanguage("ar".equals(prefManger.getAppLanguage()) ? "en" : "ar");
            recreate();
        });
    }
}
