package net.lantavia.yalladeal.ui.search;

import android.os.Bundle;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.base.BaseActivityWithToolbar;
import net.lantavia.yalladeal.ui.products.ProductsFragment;

/**
 * Searches the whole catalogue: the products screen with type "search" shows its search box.
 */
public class SearchActivity extends BaseActivityWithToolbar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        setViews();
        hideSearch();
        title.setText(R.string.search_title);
        // An empty id rather than null, because the fragment logs it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ProductsFragment.newInstance(null, "", getString(R.string.search_title), "search"))
                .commit();
    }
}
