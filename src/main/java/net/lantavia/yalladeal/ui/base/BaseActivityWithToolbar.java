/*
 * Adds a shared toolbar to BaseActivity: the back icon runs the normal back action and the search
 * icon opens SearchActivity.
 */
package net.lantavia.yalladeal.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.search.SearchActivity;

public class BaseActivityWithToolbar extends BaseActivity {
    public TextView title;

    public ImageView backBtn;

    public ImageView search;

    /**
     * Call after setContentView with a layout that holds search, back_btn and title. showSearch
     * and hideSearch need the views found here.
     */
    public void setViews() {
        search = findViewById(R.id.search);
        backBtn = findViewById(R.id.back_btn);
        title = findViewById(R.id.title);
        backBtn.setOnClickListener(view -> onBackPressed());
        search.setOnClickListener(view -> startActivity(new Intent(this, SearchActivity.class)));
    }

    public void showSearch() {
        search.setVisibility(View.VISIBLE);
    }

    public void hideSearch() {
        search.setVisibility(View.GONE);
    }
}
