/*
 * Shows every vendor in a three-column grid and loads more pages as the user scrolls. onCreate
 * first installs an empty adapter. It then asks the presenter for page 0. The presenter calls
 * show, then setupVendors and hide, or hide and showError. Each page is appended to the same
 * adapter. The index and isLoading fields track paging across the scroll listener and the view
 * callbacks. Tapping a vendor opens the product list with the vendor's id, its name and the type
 * "vendors".
 */
package net.lantavia.yalladeal.ui.vendors;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.ui.home.adapters.HomePopularCategoryAdapter;
import net.lantavia.yalladeal.ui.products.ProductsActivity;

public class VendorsActivity extends BaseActivity implements VendorsContract.HomeView, HomePopularCategoryAdapter.mListener {
    private ImageView backBtn;
    private TextView title;
    private RecyclerView vendorList;
    private HomePopularCategoryAdapter vendorsAdapter;
    private VendorsContract.BrandsPresenter presenter;
    private RecyclerViewSkeletonScreen skeltonPopularCat;
    private SpinKitView bar;
    private GridLayoutManager mLayoutManager;
    /**
     * Set when a next page is requested and cleared only when a non-empty page is appended. After
     * an empty or failed page it stays true, so scrolling asks for nothing more.
     */
    private boolean isLoading = false;
    /**
     * Page number sent to the presenter. It starts at 0 and is raised before each further request,
     * so the first scroll load asks for page 1.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        backBtn = findViewById(R.id.back_btn);
        title = findViewById(R.id.title);
        vendorList = findViewById(R.id.brandsList);
        bar = findViewById(R.id._bar);

        backBtn.setOnClickListener(view -> onBackPressed());
        title.setText(R.string.vendors);
        // Creates the adapter and layout manager before any request. The skeleton in show and the
        // scroll check both use vendorsAdapter and mLayoutManager. Later calls take the append
        // branch.
        setupVendors(new ArrayList<>());

        presenter = new VendorsPresenterImpl(this);

        getVendors();

        vendorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.v("from_Pagination", " " + isLoading);
                // Load the next page when close to the end of the list
                if (!isLoading && mLayoutManager.findLastVisibleItemPosition() > vendorsAdapter.getItemCount() - 3) {
                    Log.v("from_Pagination", "Last Item Wow !");
                    index++;
                    getVendors();
                    // Set after the call. The request is asynchronous, so this still happens
                    // before the result is delivered, and scroll events in between are ignored.
                    isLoading = true;
                }
            }
        });
    }

    private void getVendors() {
        presenter.getVendors(prefManger.getLang_id(), prefManger.getAppCurrency(), index);
    }

    @Override
    public void show() {
        // The skeleton is built and shown only once, on the first request. On later pages only the
        // spinner bar appears.
        if (skeltonPopularCat == null)
            skeltonPopularCat = Skeleton.bind(vendorList)
                    .adapter(vendorsAdapter)
                    .count(12).frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_popular_cat)
                    .duration(800)
                    .show();
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // The skeleton exists only for the first page, so later pages hide just the spinner. This
        // relies on show having run first, which the presenter does before every request.
        if (index == 0)
            skeltonPopularCat.hide();
        bar.setVisibility(View.GONE);
    }

    @Override
    public void setupVendors(List<HomePageCategoryWithProducts> models) {
        if (vendorsAdapter == null) {
            vendorsAdapter = new HomePopularCategoryAdapter(this, models, this);
            vendorList.setLayoutManager(mLayoutManager = new GridLayoutManager(this, 3));
            vendorList.setAdapter(vendorsAdapter);
            vendorList.setItemAnimator(new DefaultItemAnimator());
        } else if (models != null && !models.isEmpty()) {
            vendorsAdapter.addList(models);
            isLoading = false;
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onCategoryClicked(HomePageCategoryWithProducts categoryWithProducts) {
        Intent intent = new Intent(this, ProductsActivity.class);
        // ProductsActivity reads these three extras. The "vendors" type marks the id as a vendor
        // id.
        intent.putExtra("id", categoryWithProducts.getId());
        intent.putExtra("name", categoryWithProducts.getName());
        intent.putExtra("type", "vendors");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
