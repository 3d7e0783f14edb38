package net.lantavia.yalladeal.ui.products;

import android.os.Bundle;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.base.BaseActivityWithToolbar;

/**
 * Hosts one ProductsFragment for the "id", "name" and "type" extras, under a toolbar showing the
 * name.
 */
public class ProductsActivity extends BaseActivityWithToolbar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        setViews();
        String name = getIntent().getStringExtra("name");
        title.setText(name);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ProductsFragment.newInstance(null, getIntent().getStringExtra("id"), name, getIntent().getStringExtra("type")))
                .commit();
    }
}
