/*
 * Lays the passed image list out in a horizontal RecyclerView and snaps it, so each swipe stops on
 * one whole picture.
 */
package net.lantavia.yalladeal.ui.productDetails;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.ui.productDetails.adapters.ProductsDetailsAdapter;

/**
 * The product's pictures ("images") full size, one a page, starting at "position".
 */
public class GalleryActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        List<String> images = (List<String>) getIntent().getSerializableExtra("images");
        RecyclerView gallery = findViewById(R.id.gallery_RV);
        gallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Reuses the details-page adapter with a tap handler that does nothing, so tapping a
        // picture here opens nothing.
        gallery.setAdapter(new ProductsDetailsAdapter(this, images, false, (pos, list) -> { }));
        new PagerSnapHelper().attachToRecyclerView(gallery);
        // Jumps without animation to the starting picture; a missing "position" extra gives 0, the
        // first one.
        gallery.scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
