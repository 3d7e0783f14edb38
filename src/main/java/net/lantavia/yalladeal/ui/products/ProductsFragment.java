/*
 * Shows a paged two-column product grid for a category, brand, vendor or search, chosen by the
 * type argument, and drives a ProductsPresenter that calls back into SetupProductsRV, setupSlider
 * and the progress methods. getData starts every load. A scroll listener asks for the next page,
 * and the loading flag both gates that request and is reset by each response, so a new page is
 * requested only after the previous one returned products. Sort and filter screens report back
 * through onActivityResult. Vendor listings also get an auto-scrolling banner slider, whose
 * repeating callback onDetach removes.
 */
package net.lantavia.yalladeal.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.github.ybq.android.spinkit.SpinKitView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.CategoryProducts;
import net.lantavia.yalladeal.data.models.Home.HomePageSlider;
import net.lantavia.yalladeal.data.models.Home.SiteMenu;
import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseFragment;
import net.lantavia.yalladeal.ui.filter.FilterActivity;
import net.lantavia.yalladeal.ui.home.adapters.HomeSliderAdapter;
import net.lantavia.yalladeal.ui.main.MainIntents;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;
import net.lantavia.yalladeal.ui.sort.SortActivity;
import net.lantavia.yalladeal.utilities.Utiles;

public class ProductsFragment extends BaseFragment implements ProductsContract.ProductsView, ProductsAdapter.mListener {
    private ProductsPresenter presenter;
    private RecyclerView main_RV;
    private RecyclerView sliderRecyclerView;
    private GridLayoutManager mLayoutManager;
    private TextView no_data;
    private SpinKitView progresss;
    private static String TAG = "CategoryFragment";
    private String cat_id;
    private RelativeLayout filter_root;
    private RelativeLayout sort_root;
    private TextView back_btn;
    private TextView header;
    private String cat_name;
    private CategoryProducts categoryProducts_list;
    private RecyclerViewSkeletonScreen skeltonProducts;
    private EditText searchTxt;
    private PrefManger prefManger;
    /**
     * Null means a category listing; "search", "brands" and "vendors" change which controls show
     * and which id the presenter sends.
     */
    private String type;
    private SiteMenu category;
    private ProductsAdapter adapter;
    private Handler handler;
    /**
     * Sort key returned by SortActivity and sent with every later request; null until a sort is
     * picked.
     */
    private String sortBy_type;
    private String temp;
    private Runnable runnable;
    private int cnt;
    /**
     * Zero-based page of the current request, shared by getData, the progress methods and
     * SetupProductsRV to tell a first load from an appended page.
     */
    private int pageIndex;
    /**
     * True while more pages may exist. The scroll listener clears it when it requests a page, and
     * each response sets it again from whether that page had products.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Products accumulated across pages and held by the adapter; page 0 clears it and a filter
     * result replaces the reference.
     */
    List<Product> all_products;
    /**
     * False after the filter screen returned its own product list, which turns off scroll
     * pagination until a no-filter result comes back.
     */
    private boolean noFilter = true;
    /**
     * Limits the category-view tracking call to the first response this fragment handles.
     */
    private boolean webEngageIsSet = false;

    @Override
    public void onResume() {
        Log.d(TAG, "CategoryFragment :: onResume()");
        super.onResume();

    }

    /**
     * Packs the display arguments into a Bundle; id, name and type are read back with getString,
     * which works because Strings are Serializable.
     */
    public static ProductsFragment newInstance(SiteMenu category, String id, String name, String type) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("id", id);
        args.putSerializable("name", name);
        args.putSerializable("type", type);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_products, container, false);
        main_RV = rootView.findViewById(R.id.main_recycler);
        sliderRecyclerView = rootView.findViewById(R.id.sliderList);
        progresss = rootView.findViewById(R.id.progress_bar);
        no_data = rootView.findViewById(R.id.no_data_text);
        header = rootView.findViewById(R.id.header);
        back_btn = rootView.findViewById(R.id.back_btn);
        sort_root = rootView.findViewById(R.id.sort_root);
        filter_root = rootView.findViewById(R.id.filter_root);
        searchTxt = rootView.findViewById(R.id.searchTxt);


        // Arguments are read first because cat_id and type steer both the first request and which
        // controls are shown.
        if (getArguments() != null) {
            category = (SiteMenu) getArguments().getSerializable("category");
            cat_id = getArguments().getString("id");
            cat_name = getArguments().getString("name");
            type = getArguments().getString("type");
            setAdjust();
        }

        // Non-category listings start with the filter hidden; SetupProductsRV shows it again if a
        // response carries subcategories.
        if (type != null) {
            filter_root.setVisibility(View.GONE);
        }

        presenter = new ProductsPresenter(this);

        // prefManger supplies the language and currency for every request, so it must exist before
        // getData runs.
        if (getActivity() != null) {
            prefManger = new PrefManger(getActivity());
        }
        all_products = new ArrayList<>();
        // The adapter holds all_products itself, so later additions only need a redraw.
        adapter = new ProductsAdapter(getActivity(), all_products, this::onProductClicked);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        main_RV.setAdapter(adapter);
        main_RV.setLayoutManager(mLayoutManager);

        // First page request; it depends on the presenter, prefManger, searchTxt and adapter all
        // being set up above.
        getData(0);

        Log.d("cat_id", cat_id);

        sliderRecyclerView.setVisibility(View.GONE);
        if ("search".equals(type)) {
            setSearchActions();
        } else {
            searchTxt.setVisibility(View.GONE);
        }
        // Only vendor listings ask for a banner slider, and they pass cat_id as the vendor id.
        if ("vendors".equals(type)) {
            presenter.getSlider(cat_id, prefManger.getAppCurrency(), prefManger.getLang_id());
        }

        sort_root.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SortActivity.class);
            // Request code 1 is matched in onActivityResult as the sort result.
            startActivityForResult(intent, 1);
        });

        filter_root.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FilterActivity.class);
            List<SiteMenu> subCategories = new ArrayList<>();
            if (category != null && category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                subCategories.addAll(category.getSubCategories());
            }
            Log.d("sub_categories", subCategories + "");
            intent.putExtra("Category", category);
            // Request code 2 marks the filter result; the category passed is null when neither the
            // arguments nor a response supplied one.
            startActivityForResult(intent, 2);

        });
        return rootView;
    }

    private void setSearchActions() {
        // Wraps a text watcher in an Observable so that each change to the search box emits the
        // current text.
        Observable<String> queryObservable = Observable.create(emitter -> searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }));

        // debounce waits for 500 ms without typing and distinctUntilChanged drops repeated text,
        // so typing "shoe" quickly triggers a single reload from page 0. getData reads the box
        // itself rather than the emitted value.
        queryObservable
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> getData(0));
    }


    /**
     * Page 0 forces loading true so that a fresh load always goes out; a later page goes out only
     * if the previous response still had products.
     */
    private void getData(int pageNum) {
        pageIndex = pageNum;
        if (pageNum == 0) {
            loading = true;
        }
        if (loading) {
            presenter.getProductsData(cat_id, type, prefManger.getLang_id(), prefManger.getAppCurrency(), searchTxt.getText().toString(), pageIndex, sortBy_type);
        }
    }

    @Override
    public void SetupProductsRV(CategoryProducts categoryProducts_list) {
        // Drops responses that arrive after the fragment is detached, when its views and arguments
        // may be gone.
        if (!isAdded()) return;
        if (categoryProducts_list != null) {
            // The response decides whether sorting is offered.
            sort_root.setVisibility(categoryProducts_list.isAllowProductSorting() ? View.VISIBLE : View.GONE);
        }
        this.categoryProducts_list = categoryProducts_list;
        // When the arguments gave no subcategories, a category is built from the response's
        // subcategories so that the filter button and FilterActivity can offer them.
        if ((category == null || category.getSubCategories() == null || category.getSubCategories().isEmpty()) && categoryProducts_list != null && categoryProducts_list.getSubCategory() != null) {

            category = new SiteMenu();
            category.setName(cat_name);
            category.setId(cat_id);
            category.setSubCategories(categoryProducts_list.getSubCategory());
            Log.d("sub_categories", category.getSubCategories() + "");
        }

        // category is null here unless the arguments gave one or the response carried
        // subcategories.
        if (category != null && category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
            filter_root.setVisibility(View.VISIBLE);
        } else {
            filter_root.setVisibility(View.GONE);
        }

        // A first page replaces the list; later pages append to it.
        if (pageIndex == 0) {
            all_products.clear();
        }
        if (this.categoryProducts_list.getProducts() != null) {
            // An empty page leaves loading false, so the scroll listener stops asking for more.
            loading = !this.categoryProducts_list.getProducts().isEmpty();
            all_products.addAll(categoryProducts_list.getProducts());

            setProductsList(all_products);
            adapter.setProducts(all_products);
        }
        // Fires once, and only for category listings. isSub comes from the arguments, is false
        // when absent, and selects the event name.
        if (type == null && !webEngageIsSet) {
            webEngageIsSet = true;
            setWebEngage(getArguments().getBoolean("isSub"), categoryProducts_list);
        }

    }

    private void setProductsList(List<Product> list) {
        // Requests the next page when a downward scroll shows the last item. For example, 6
        // visible children starting at position 14 of 20 items gives 6 + 14 >= 20.
        main_RV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (noFilter) {
                    if (dy > 0) {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                Log.v("from_Pagination", "Last Item Wow !");
                                pageIndex++;
                                getData(pageIndex);
                                // Cleared after the request so that further scroll events wait
                                // until the response sets it again.
                                loading = false;
                                Log.d("list_size", "" + all_products.size());
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setupSlider(List<HomePageSlider> homePageSliderList) {
        // A null or empty list leaves the slider hidden, as onCreateView set it.
        if (homePageSliderList != null && !homePageSliderList.isEmpty()) {
            sliderRecyclerView.setAdapter(new HomeSliderAdapter(getContext(), homePageSliderList, (redirectType, redirectId) -> MainIntents.intentToNextPage(getContext(), redirectType, redirectId)));
            sliderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            sliderRecyclerView.setVisibility(View.VISIBLE);
            // Snaps to one banner per swipe.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(sliderRecyclerView);
            setAnimation(homePageSliderList.size());
        }
    }

    private void setAnimation(int imageSize) {
        // Auto-scroll runs only with two or more banners.
        if (imageSize != 0 && imageSize != 1) {
            handler = new Handler();
            // count is the target slide and size its upper bound. With 3 banners it scrolls to 1,
            // then 2; count then drops to 1 and size to 0, so it keeps falling to 0, where size
            // returns to 3, giving 1, 2, 1, 0, 1, 2 and so on every 5 seconds.
            runnable = new Runnable() {
                int count = 0;
                int size = imageSize;

                @Override
                public void run() {
                    if (count < size - 1) {
                        count++;
                    } else if (imageSize != 0) {
                        // scroll back towards the first slide, then forward again
                        count--;
                        size = count == 0 ? imageSize : 0;
                    }
                    sliderRecyclerView.smoothScrollToPosition(count);
                    // Reposts itself on every run; only onDetach stops the cycle.
                    handler.postDelayed(this, 5000);
                }
            };
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // handler exists only after a slider with two or more banners has been shown.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void showProgress() {
        // A first load shows a shimmering skeleton in place of the grid; later pages show the
        // small spinner under it.
        if (pageIndex == 0) {
            skeltonProducts = Skeleton.bind(main_RV)
                    .adapter(adapter)
                    .count(4)
                    .frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_product_row)
                    .duration(800)
                    .show();

        } else {
            progresss.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        // Uses the same pageIndex test as showProgress, so the skeleton bound for a first load is
        // the one hidden.
        if (pageIndex == 0) {
            skeltonProducts.hide();
        }
        progresss.setVisibility(View.GONE);
    }


    @Override
    public void onProductClicked(String id) {
        // Ignores taps once the fragment has lost its activity.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
            intent.putExtra("product_id", id);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sort result: the new key is kept, but page 0 is reloaded only once a response with
        // products has arrived.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                sortBy_type = data.getStringExtra("sort_by");
                if (categoryProducts_list != null && categoryProducts_list.getProducts() != null) {
                    getData(0);
                }
                Log.d("sort_by_type", sortBy_type + " ");
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle filterResults = data.getExtras();

                if (filterResults != null) {
                    // True reloads the server list from page 0; false swaps in the filtered list
                    // and, through the noFilter field, turns off scroll pagination.
                    noFilter = filterResults.getBoolean("noFilter");
                    if (noFilter) {
                        getData(0);
                    } else {
                        all_products = (List<Product>) filterResults.getSerializable("productList");
                        adapter.setProducts(all_products);
                    }
                }
            }
        }

    }

    /**
     * Sends an Adjust event tagged with the category name and id, once per view creation when
     * arguments exist.
     */
    private void setAdjust() {
        AdjustEvent event = new AdjustEvent("vy865o");
        event.addPartnerParameter("category_name", cat_name);
        event.addPartnerParameter("category_id", cat_id);
        Adjust.trackEvent(event);
    }

    /**
     * Copies the response's category and subcategory fields into a tracking map.
     */
    private void setWebEngage(boolean isSub, CategoryProducts categoryProducts_list) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Category Name", categoryProducts_list.getCategoryName());
        data.put("Category Id", categoryProducts_list.getCategoryId());
        data.put("Item Count", categoryProducts_list.getmItemCount());
        data.put("Sub Category Name", categoryProducts_list.getSubCategoryName());
        data.put("Sub Category Id", categoryProducts_list.getSubCategoryId());
        if(!isSub) {
            Utiles.setTrack("Category Viewed", data);
        }else {
            Utiles.setTrack("Sub Category Viewed", data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter so that responses arriving later are ignored.
        presenter.destroy();
    }
}
