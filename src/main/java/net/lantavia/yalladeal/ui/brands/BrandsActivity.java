/*
 * Shows brands in a four-column grid and loads more as the user scrolls. onCreate creates an empty
 * adapter and then asks BrandsPresenterImpl for the first page. The presenter calls show,
 * setupBrands and hide back on this screen. index counts the pages requested, and isLoading blocks
 * new requests until a non-empty page arrives, so an empty or failed page stops further paging.
 */
package net.lantavia.yalladeal.ui.brands;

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

public class BrandsActivity extends BaseActivity implements BrandsContract.HomeView, HomePopularCategoryAdapter.mListener {
    private RecyclerViewSkeletonScreen skeltonPopularCat;
    private BrandsContract.BrandsPresenter presenter;

    private TextView title;
    private ImageView backBtn;

    private SpinKitView bar;

    private RecyclerView brandList;

    private GridLayoutManager mLayoutManager;
    private BrandsAdapter brandsAdapter;
    /**
     * Sent as the skip argument. A value of 0 also tells hide to dismiss the skeleton.
     */
    private int index = 0;
    /**
     * Starts true so scrolling can't request more before the first page lands. Only setupBrands
     * clears it.
     */
    private boolean isLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        backBtn = findViewById(R.id.back_btn);
        title = findViewById(R.id.title);
        brandList = findViewById(R.id.brandsList);
        bar = findViewById(R.id._bar);

        backBtn.setOnClickListener(v -> onBackPressed());
        title.setText(R.string.brands);
        // Called with an empty list so the adapter and layout manager exist before the first
        // results arrive and before show binds the skeleton to the adapter.
        setupBrands(new ArrayList<>());
        presenter = new BrandsPresenterImpl(this);
        getBrands();

        brandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.v("from_Pagination", " " + isLoading);
                if (!isLoading) {
                    // Fires when the last visible row is among the final two items. For example,
                    // with 20 items, a last visible position of 18 exceeds 17 and triggers a
                    // request.
                    if (mLayoutManager.findLastVisibleItemPosition() > brandsAdapter.getItemCount() - 3) {
                        Log.v("from_Pagination", "Last Item Wow !");
                        index++;
                        getBrands();
                        // Setting this after the request is harmless, because results come back
                        // through the main thread only after this callback returns.
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void getBrands() {
        presenter.getBrands(prefManger.getLang_id(), prefManger.getAppCurrency(), index);
    }

    @Override
    public void show() {
        // The skeleton is bound only on the first call. Later calls for more pages just show the
        // spinner.
        if (skeltonPopularCat == null)
            skeltonPopularCat = Skeleton.bind(brandList)
                    .adapter(brandsAdapter)
                    .count(12)
                    .frozen(true)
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
        // Only the first load uses the skeleton, so later pages just hide the spinner.
        if (index == 0) {
            skeltonPopularCat.hide();
        }
        bar.setVisibility(View.GONE);
    }

    @Override
    public void setupBrands(List<HomePageCategoryWithProducts> brands) {

        // The first call builds the grid and later calls append. An empty page leaves isLoading
        // true, so scrolling stops asking for more.
        if (brandsAdapter == null) {
            brandsAdapter = new BrandsAdapter(this, brands, this);
            mLayoutManager = new GridLayoutManager(this, 4);
            brandList.setLayoutManager(mLayoutManager);
            brandList.setAdapter(brandsAdapter);
            brandList.setItemAnimator(new DefaultItemAnimator());
        } else {
            if (brands != null) {
                if (!brands.isEmpty()) {
                    brandsAdapter.addList(brands);
                    isLoading = false;
                }
            }
        }


    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCategoryClicked(HomePageCategoryWithProducts data) {
        Intent intent = new Intent(this, ProductsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("name", data.getName());
        intent.putExtra("type", "brands");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view makes any late response from the presenter do nothing.
        presenter.destroy();
    }
}
