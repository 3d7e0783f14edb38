/*
 * Shows one product's details screen. On start it asks the presenter for the product, the wishlist
 * and the cart, then fills the header, image slider, badges, prices, stock state and related
 * products from the replies. Each product attribute builds a control that is appended to the root
 * layout, and every choice lands in productAttributeMap keyed by attribute id; each change sends a
 * price request whose reply updates price and stock. Add to cart and add to wishlist send the
 * map's values in the shared cart_add request and need a logged-in user, or they open login
 * instead. The cart count is shared through MainActivity.CART_COUNT, which this screen both posts
 * to and observes for its badge.
 */
package net.lantavia.yalladeal.ui.productDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator2;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.AddCartWishResponseModel;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.data.models.Cart.CartProductAttribute;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.data.models.GetAttributePriceRequest;
import net.lantavia.yalladeal.data.models.GetAttributePriceResponse;
import net.lantavia.yalladeal.data.models.Product;
import net.lantavia.yalladeal.data.models.ProductDetails.Fonts;
import net.lantavia.yalladeal.data.models.ProductDetails.PictureModel;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductDetails;
import net.lantavia.yalladeal.data.models.WishList.WishListIdRemovedModel;
import net.lantavia.yalladeal.data.models.WishList.WishlistResponse;
import net.lantavia.yalladeal.data.models.adjust.AdjustDataModel;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.home.adapters.BestProductsAdapter;
import net.lantavia.yalladeal.ui.login.LoginActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.productDetails.adapters.ColorsAdapter;
import net.lantavia.yalladeal.ui.productDetails.adapters.ImagesAdapter;
import net.lantavia.yalladeal.ui.productDetails.adapters.ProductsDetailsAdapter;
import net.lantavia.yalladeal.ui.productDetails.adapters.SpinnerAdapter;
import net.lantavia.yalladeal.ui.productDetails.views.CustomCheckBox;
import net.lantavia.yalladeal.ui.productDetails.views.CustomEditText;
import net.lantavia.yalladeal.ui.productDetails.views.CustomHRecyclerView;
import net.lantavia.yalladeal.ui.productDetails.views.CustomRadioGroup;
import net.lantavia.yalladeal.ui.productDetails.views.CustomTextView;
import net.lantavia.yalladeal.ui.productDetails.views.CustomView;
import net.lantavia.yalladeal.ui.productDetails.views.DatePickerView;
import net.lantavia.yalladeal.ui.productDetails.views.DropdownList;
import net.lantavia.yalladeal.ui.productDetails.views.UploadFiles;
import net.lantavia.yalladeal.ui.products.ProductsActivity;
import net.lantavia.yalladeal.ui.products.ProductsAdapter;
import net.lantavia.yalladeal.utilities.Constants;
import net.lantavia.yalladeal.utilities.FilesRealPath;
import net.lantavia.yalladeal.utilities.LocaleHelper;
import net.lantavia.yalladeal.utilities.Utiles;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements ProductDetailsContract.ProductDetailsView, ProductsAdapter.mListener, ColorsAdapter.ColorsActions {

    /**
     * Built in onCreate with this activity as its view and released in onDestroy; every network
     * request on this screen goes through it.
     */
    private ProductDetailsPresenter presenter;

    private RecyclerView mRecyclerView, mRelatedRV;
    private CircleIndicator2 indicator;
    /**
     * One request object is reused for both cart and wishlist. It gets the product id in onCreate
     * and the font id from the font spinner, and each click sets customer, quantity and attributes
     * again before it is sent.
     */
    private AddToCart cart_add;
    String product_id;
    private ViewSkeletonScreen skelton_details;
    private RecyclerViewSkeletonScreen skelton_images, skelton_product;
    private Intent intent;
    private ProductsDetailsAdapter imagesAdapter;
    private BestProductsAdapter productsAdapter;
    private TextView product_name, product_price, product_price_sale, product_status, sku_TV;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView description;
    WebView webView, webViewPolicy;
    private ImageView share, arrow, arrow2, addtoWish, backBtn, cartBtn;
    /**
     * add_click is true while the product is known to be in the wishlist, set by onAddtoWish or
     * onGetWishlist. remove_click is true after a delete was sent. Each time add_click is set to
     * true, remove_click is set to false, and the reverse also holds.
     */
    private boolean add_click = false, remove_click = false;
    private CircleImageView product_img;
    private TextView policy_TV, discount_badge, notifyTxt, saleTxt;
    private LinearLayout skeltonLayout, linearLayout;
    private Button addToCart, notifyME;
    private TextView badge, may_like, text_note;
    private SpinKitView progress;
    /**
     * The cart quantity shown on the toolbar badge. It starts from the stored prefs amount and is
     * replaced by every CART_COUNT emission.
     */
    private int c_amount;
    PrefManger prefManger;
    String attValue;
    private List<String> mSliderList;
    ProductDetails mProductDetails;
    private Menu menu;
    private Double extra_price;
    /**
     * A flat copy of productAttributeMap's values, rebuilt before each cart, wishlist or price
     * request. The map is the actual source of the selections.
     */
    List<CartProductAttribute> productAttributeList = new ArrayList<>();
    CartProductAttribute cartProductAttribute, cartAttributeEditText;
    /**
     * Keyed by attribute id, so choosing again for the same attribute replaces the earlier value
     * instead of adding a second entry.
     */
    Map<String, CartProductAttribute> productAttributeMap = new HashMap<>();
    /**
     * whishlist_id stays null until a wishlist reply contains this product. Without it the
     * wishlist click can't send a delete.
     */
    String font_id = "", whishlist_id;
    /**
     * The file-upload control that upload results and errors are applied to.
     */
    private UploadFiles uploadFiles;
    /**
     * When true, the next onResume fetches the cart again. It is set before leaving for the cart,
     * login or another product, and cleared in onResume.
     */
    private boolean getCartInfo = true;
    private AppEventsLogger logger;


    private boolean isDetach = false;
    private boolean isVideo;
    private boolean f_click;
    private boolean s_click;
    private CountDownTimer timer;

    /**
     * The language has to be applied before super.attachBaseContext so that every resource this
     * activity loads is resolved in the stored app language. PrefManger is built from newBase
     * because the activity's own context doesn't exist yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        prefManger = new PrefManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, prefManger.getAppLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        logger = AppEventsLogger.newLogger(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mRecyclerView = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.home_fragment_tab_indicator);
        mRelatedRV = findViewById(R.id.related_RV);
        linearLayout = findViewById(R.id.root);
        skeltonLayout = findViewById(R.id.skeltonLayout);
        product_img = findViewById(R.id.product_image);
        product_price = findViewById(R.id.product_price);
        product_price_sale = findViewById(R.id.product_price_sale);
        product_name = findViewById(R.id.product_name);
        addtoWish = findViewById(R.id.addtoWish);
        notifyME = findViewById(R.id.Btn_notifyME);
        product_status = findViewById(R.id.TV_product_status);
        sku_TV = findViewById(R.id.product_sku);
        arrow = findViewById(R.id.arrow);
        arrow2 = findViewById(R.id.arrow2);
        webView = findViewById(R.id.webViewDetails);
        policy_TV = findViewById(R.id.policy_TV);
        addToCart = findViewById(R.id.Btn_addToBag);
        share = findViewById(R.id.share);
        backBtn = findViewById(R.id.backBtn);
        cartBtn = findViewById(R.id.cart_item);
        notifyTxt = findViewById(R.id.hotlist_hot);
        badge = findViewById(R.id.TV_badge);
        discount_badge = findViewById(R.id.TV_discount_badge);
        saleTxt = findViewById(R.id.saleTxt);
        description = findViewById(R.id.description_TV);
        may_like = findViewById(R.id.TV_may_like);
        text_note = findViewById(R.id.text_note);
        progress = findViewById(R.id.progress_bar);
        cart_add = new AddToCart();
        cartProductAttribute = new CartProductAttribute();
        cartAttributeEditText = new CartProductAttribute();
        productAttributeList = new ArrayList<>();
        prefManger = new PrefManger(this);


        presenter = new ProductDetailsPresenter(this);

        // The stored amount is parsed with Integer.parseInt, so it must be a plain decimal string;
        // when it is null, c_amount stays 0 until CART_COUNT emits.
        if (prefManger.getAmount() != null) { // get Cart Amount From Prefs
            c_amount = Integer.parseInt(prefManger.getAmount());
        }

        invalidateOptionsMenu();
        cartProductAttribute = new CartProductAttribute();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        cartBtn.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));


        // CART_COUNT is observed with this activity as lifecycle owner, so updates arrive only
        // while the screen is active. Both setupCartData and onAddtoCart post to it, and the badge
        // refreshes here.
        MainActivity.CART_COUNT.observe(this, integer -> {
            c_amount = integer;
            setNotificationTxt();
        });

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Swaps the toolbar look when the app bar is nearly collapsed. scrollRange is read on the
        // first callback and then kept. With a total range of 600 and an offset of -520, the
        // remaining 80 px is at most 90, so the thumbnail shows, the plain back icon is used and
        // the cart icon turns white.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                Log.d("app_bar_offset", "" + (scrollRange + verticalOffset));
                if (scrollRange + verticalOffset <= 90) {
                    isShow = true;
                    product_img.setVisibility(View.VISIBLE);
                    backBtn.setImageDrawable(backBtn.getResources().getDrawable(R.drawable.ic_back_no_cr));
                    cartBtn.setColorFilter(getResources().getColor(R.color.white));

                } else if (isShow) {
                    isShow = false;
                    product_img.setVisibility(View.GONE);
                    backBtn.setImageDrawable(backBtn.getResources().getDrawable(R.drawable.ic_back));
                    cartBtn.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));

                }
            }
        });

        mProductDetails = new ProductDetails();
        // Tapping a slide opens GalleryActivity with the full slide list, sent as a Serializable
        // extra, and the tapped position.
        imagesAdapter = new ProductsDetailsAdapter(this, new ArrayList<>(), isVideo, new ProductsDetailsAdapter.mListener() {

            @Override
            public void onItemClicked(int pos, List<String> images) {
                Intent intent = new Intent(ProductDetailsActivity.this, GalleryActivity.class);
                intent.putExtra("images", (Serializable) images);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(imagesAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productsAdapter = new BestProductsAdapter(this, new ArrayList<>(), this);
        mRelatedRV.setAdapter(productsAdapter);
        mRelatedRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Bundle bundle = getIntent().getExtras();
        // Details are fetched only when both a product id extra and a language id are present;
        // otherwise the screen stays empty.
        if (bundle != null) {
            product_id = bundle.getString("product_id");
            if (product_id != null) {
                if (prefManger.getLang_id() != null) {

                    cart_add.setProductId(product_id);
                    ApiTask();

                }
            }
        }
        product_img.setOnClickListener(view ->appBarLayout.setExpanded(true));
        backBtn.setOnClickListener(view -> ProductDetailsActivity.this.onBackPressed());
        cartBtn.setOnClickListener(view ->{
            getCartInfo = true;
            startActivity(new Intent(ProductDetailsActivity.this, CartActivity.class));
        });
        // Quantity is always "1" here. setAttributeList runs first so the request carries the
        // current selections from the map, and a user who isn't logged in is sent to login
        // instead.
        addToCart.setOnClickListener(view ->{
            setAttributeList();
            if (prefManger.getUserID() != null) {
                cart_add.setCustomerId(prefManger.getUserID());
                cart_add.setQuantity("1");
                if (mProductDetails != null){
                    cart_add.setmName(mProductDetails.getName());
                }
                if (cartProductAttribute != null) {
                    Log.d("test_size", String.valueOf(productAttributeList.size()));
                    cart_add.setCartProductAttributes(productAttributeList);
                    presenter.addToCart(cart_add);
                }

            } else { // if User Not Login

                intentToLogin();
            }
        });


        // The heart toggles: when the product isn't marked as in the wishlist it sends an add,
        // otherwise it shows the empty heart right away and sends a delete, but only once
        // whishlist_id is known. The flags change here for a delete, and in onAddtoWish for an
        // add.
        addtoWish.setOnClickListener(view ->{
            setAttributeList();
            if (prefManger.getUserID() != null) // if user Login
            {
                if (!add_click) {
                    cart_add.setCustomerId(prefManger.getUserID());
                    cart_add.setQuantity("1");

                    if (cartProductAttribute != null) {
                        Log.d("test_size", String.valueOf(productAttributeList.size()));
                        cart_add.setCartProductAttributes(productAttributeList);
                        presenter.addtoWishlist(cart_add);

                    }
                } else if (!remove_click) {
                    addtoWish.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_black));
                    //delete Product From wishlist

                    if (prefManger.getUserID() != null && whishlist_id != null)
                        presenter.deleteWishlistItem(prefManger.getUserID(), whishlist_id);

                    add_click = false;
                    remove_click = true;
                }


            } else { // if User Not Login

                intentToLogin();
            }
        });

        // Sharing is skipped until the product URL is known. It sends a plain-text ACTION_SEND
        // through the system chooser.
        share.setOnClickListener(view -> {
            if (mProductDetails.getProductURL() != null) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mProductDetails.getProductURL());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_str)));
            }

        });
        notifyME.setOnClickListener(view -> {
            if (prefManger.getUserID() != null) {
                presenter.notifyMe(prefManger.getUserID(), product_id);
            } else { // if User Not Login
                intentToLogin();
            }
        });


        // A VIEW_ITEM event is logged once, with id and name read from mProductDetails as it is at
        // this point, and the currency name taken from prefs.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, mProductDetails.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mProductDetails.getName());
        params.putString(FirebaseAnalytics.Param.CURRENCY, prefManger.getAppCurrencyNAME());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", mProductDetails.getId());
            jsonObject.put("item_name", mProductDetails.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }




    }

    /**
     * Replaces the list with a new one holding every current map value, with one entry per
     * attribute id.
     */
    private void setAttributeList() {
        this.productAttributeList = new ArrayList<>();
        this.productAttributeList.addAll(productAttributeMap.values());
    }

    /**
     * Setting getCartInfo makes the cart reload on return, because logging in changes which user's
     * cart applies.
     */
    private void intentToLogin() {
        getCartInfo = true;
        Intent LoginIntent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
        startActivity(LoginIntent);
        overridePendingTransition(R.transition.slide_in_up, R.transition.slide_out_up);

    }


    /**
     * The flag is cleared even when no request is sent, for example when logged out, so the cart
     * fetch happens only on the first resume and after the navigations that set the flag again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getCartInfo && prefManger.getUserID() != null && prefManger.getLang_id() != null)
            presenter.getCart(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
        this.getCartInfo = false;
    }

    /**
     * At zero the badge is hidden, but its text is still set to "0".
     */
    private void setNotificationTxt() {
        if (c_amount == 0) {
            notifyTxt.setVisibility(View.GONE);
        } else {
            notifyTxt.setVisibility(View.VISIBLE);
        }
        notifyTxt.setText(String.valueOf(c_amount));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Collects the image URLs in order. The indicator is only wanted when there is more than one
     * picture; the count covers pictures only.
     */
    private void getItems(List<PictureModel> pictureModels) {
        mSliderList = new ArrayList<>();
        for (int i = 0; i < pictureModels.size(); i++) {
            mSliderList.add(pictureModels.get(i).getImageUrl());
        }

        setupVP(pictureModels.size() > 1);
    }

    /**
     * A non-empty video URL is put at slide 0, ahead of the pictures. The PagerSnapHelper makes
     * the horizontal list move one whole slide per fling, and the indicator follows the snapped
     * position through that same helper.
     */
    private void setupVP(boolean hasIndicator) {
        if (mProductDetails.getVideoUrl() != null && !mProductDetails.getVideoUrl().isEmpty()) {
            mSliderList.add(0, mProductDetails.getVideoUrl());
            isVideo = true;
        }
        imagesAdapter.setList(mSliderList);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        if (hasIndicator) {
            indicator.attachToRecyclerView(mRecyclerView, snapHelper);
        }

    }


    /**
     * The first call binds shimmer skeletons over the details layout, the image slider (2
     * placeholder rows) and the related list (5 rows). Later calls, once skelton_details exists,
     * only show the small spinner. If binding the details skeleton fails, the error is logged and
     * the other two skeletons are still bound.
     */
    @Override
    public void showProgress() {
        if (skelton_details != null) {
            progress.setVisibility(View.VISIBLE);
        } else {
            try {
                skelton_details = Skeleton.bind(skeltonLayout)
                        .angle(10)
                        .color(R.color.white)
                        .shimmer(true)
                        .load(R.layout.skelton_details)
                        .duration(1000)
                        .show();
            } catch (Exception e) {
                Log.d("skeleton_error", e.getMessage());
            }

            skelton_images = Skeleton.bind(mRecyclerView)
                    .adapter(imagesAdapter)
                    .count(2)
                    .frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_images)
                    .duration(800)
                    .show();
            skelton_product = Skeleton.bind(mRelatedRV)
                    .adapter(productsAdapter)
                    .count(5)
                    .frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_product_row_h)
                    .duration(800)
                    .show();
        }

    }

    /**
     * Each piece is hidden only if it was created, so this can run before showProgress ever did.
     */
    @Override
    public void hideProgress() {

        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (skelton_details != null) {
            skelton_details.hide();
        }
        if (skelton_images != null) {
            skelton_images.hide();
        }
        if (skelton_product != null) {
            skelton_product.hide();
        }


    }

    /**
     * The note is chosen by comparing the stored language id with two fixed ids, and is used only
     * when that language's note is non-empty; with any other id text_note is left unchanged.
     * getLang_id must be non-null here.
     */
    @Override
    public void setupProductData(ProductDetails productDetails) {

        if (prefManger.getLang_id().equals("5c803523493d605aab551c5a")
                && productDetails.getmNoteAr() != null
                && !productDetails.getmNoteAr().isEmpty()) {
            text_note.setText(productDetails.getmNoteAr());
        } else if (prefManger.getLang_id().equals("5c7e9d496ef22a30341c8aa6")
                && productDetails.getmNoteEn() != null
                && !productDetails.getmNoteEn().isEmpty()) {
            text_note.setText(productDetails.getmNoteEn());
        }

        // Zero stock swaps Add to Cart for the Notify Me button.
        if (productDetails.getStockQuantity() == 0) {
            notifyME.setVisibility(View.VISIBLE);
            addToCart.setVisibility(View.GONE);
        } else {
            notifyME.setVisibility(View.GONE);
            addToCart.setVisibility(View.VISIBLE);
        }

        // Stored before the rest of the setup, because later steps such as setVendorProfile, the
        // share and policy clicks, and getNewPrice read mProductDetails.
        this.mProductDetails = productDetails;

        if (mProductDetails.getShowVendor()) setVendorProfile();

        setUpAdjust(mProductDetails.getAdjustDataModel());
        Constants.setWebEngageForProduct(mProductDetails.getAdjustDataModel(), "Product Viewed");


        if (productDetails.getSku() != null)
            sku_TV.setText(getString(R.string.sku) + " " + productDetails.getSku());


        if (productDetails.getFlag() != null && !productDetails.getFlag().isEmpty()) {
            badge.setText(productDetails.getFlag());
            badge.setBackground(getResources().getDrawable(LocaleHelper.getBadgeBg(productDetails.getFlagStyle())));
            badge.setVisibility(View.VISIBLE);
        } else badge.setVisibility(View.GONE);

        if (productDetails.getDiscountFlag() != null && !productDetails.getDiscountFlag().isEmpty()) {
            discount_badge.setText(productDetails.getDiscountFlag());
            discount_badge.setVisibility(View.VISIBLE);
        } else discount_badge.setVisibility(View.GONE);

        if (productDetails.getDiscountMsg() != null && !productDetails.getDiscountMsg().isEmpty()) {
            saleTxt.setText(productDetails.getDiscountMsg());
            saleTxt.setVisibility(View.VISIBLE);
        } else saleTxt.setVisibility(View.GONE);

        // The size-guide row is hidden when the flag is off or the guide is null or empty, which
        // is what keeps onSizeGuidCilck from being reachable without a guide.
        if (!mProductDetails.isShowSizeGuide() || mProductDetails.getSizeGuide() == null || mProductDetails.getSizeGuide().isEmpty()) {
            findViewById(R.id.size_guid_line).setVisibility(View.GONE);
            findViewById(R.id.size_guid_root).setVisibility(View.GONE);
        }

        if (mProductDetails.getReturnPolicy() == null || mProductDetails.getReturnPolicy().isEmpty()) {
            findViewById(R.id.policy_line).setVisibility(View.GONE);
            findViewById(R.id.policy_root).setVisibility(View.GONE);
        }

        product_name.setText(productDetails.getName());

        extra_price = productDetails.getProductPrice().getAdditionalPrice();

        product_price.setText(productDetails.getProductPrice().getPrice());
        // The old price is shown struck through by adding STRIKE_THRU_TEXT_FLAG to the paint flags
        // already on the view. When there is no old price, the view is left as it was.
        if (productDetails.getProductPrice().getOldPrice() != null) {
            product_price_sale.setText(productDetails.getProductPrice().getOldPrice());
            product_price_sale.setPaintFlags(product_price_sale.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // The first picture also fills the round thumbnail shown in the collapsed toolbar. It is
        // loaded with both memory and disk caching turned off. With no pictures, the slider just
        // gets the placeholder background.
        if (productDetails.getPictureModels() != null && !productDetails.getPictureModels().isEmpty()) {
            Glide.with(this).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(productDetails.getPictureModels().get(0).getImageUrl())
                    .placeholder(R.drawable.place_holder)
                    .into(product_img);
            getItems(productDetails.getPictureModels());
        } else if (productDetails.getPictureModels() == null || productDetails.getPictureModels().isEmpty()) {
            mRecyclerView.setBackground(getResources().getDrawable(R.drawable.place_holder));
        }

        // The attribute controls are appended to linearLayout, so they follow whatever the root
        // already holds; the font picker, if any, comes after them.
        createViews(productDetails.getProductAttributes());

        if (productDetails.getRelatedProducts() != null && productDetails.getRelatedProducts().size() > 0) {

            may_like.setVisibility(View.VISIBLE);
            mRelatedRV.setVisibility(View.VISIBLE);
            setupRelated(productDetails.getRelatedProducts());
        } else {
            may_like.setVisibility(View.GONE);
            mRelatedRV.setVisibility(View.GONE);
        }

        // The initial stock text comes from the product; onGetPrice later overwrites it for the
        // chosen attributes.
        product_status.setVisibility(View.VISIBLE);
        if (productDetails.getStockQuantity() > 0) {
            product_status.setText(getString(R.string.available_stock));
            product_status.setTextColor(getResources().getColor(R.color.complete));
        } else {
            product_status.setText(getString(R.string.out_of_stock));
            product_status.setTextColor(getResources().getColor(R.color.colorFreeSpeechRed));
        }

        if (productDetails.getFonts() != null && !productDetails.getFonts().isEmpty()) {
            createFontsList(productDetails.getFonts());
        }


    }

    /**
     * Only runs when a vendor model is present. Tapping the profile opens ProductsActivity with
     * the vendor's id and name and type "vendors". The vendor image, if any, is loaded without
     * caching and falls back to the placeholder on error.
     */
    private void setVendorProfile() {
        if (mProductDetails.getVendorModel() != null) {
            ImageView vendorImage = findViewById(R.id.vendorImage);
            TextView vendorName = findViewById(R.id.vendorName);
            View vendorProfile = findViewById(R.id.vendorProfile);

            vendorProfile.setVisibility(View.VISIBLE);

            vendorProfile.setOnClickListener(view -> {
                Intent intent = new Intent(this, ProductsActivity.class);
                intent.putExtra("id", mProductDetails.getVendorModel().getId());
                intent.putExtra("name", mProductDetails.getVendorModel().getName());
                intent.putExtra("type", "vendors");
                startActivity(intent);
            });
            vendorName.setText(mProductDetails.getVendorModel().getName());

            String imagePath = mProductDetails.getVendorModel().getImageUrl();
            if (imagePath != null && !imagePath.isEmpty()) {
                Glide.with(this).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(imagePath)
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder)
                        .into(vendorImage);
            }


        }
    }

    /**
     * A null model sends nothing. Stock availability is added only when non-null, and quantity
     * only when non-zero, so a quantity of 0 leaves that parameter out.
     */
    private void setUpAdjust(AdjustDataModel adjustData) {
        if (adjustData == null) return;
        AdjustEvent adjustEvent = new AdjustEvent(adjustData.getEventToken());
        adjustEvent.addPartnerParameter("Product Name", adjustData.getProductName());
        adjustEvent.addPartnerParameter("Product Id", adjustData.getProductID());
        adjustEvent.addPartnerParameter("Category", adjustData.getCategoryName());
        adjustEvent.addPartnerParameter("Brand", adjustData.getBrand());
        adjustEvent.addPartnerParameter("Product Price", adjustData.getSellingPrice());
        if (adjustData.getStockAvailability() != null)
            adjustEvent.addPartnerParameter("Stock Availability", adjustData.getStockAvailability());
        if (adjustData.getQuantity() != 0)
            adjustEvent.addPartnerParameter("Quantity", adjustData.getQuantity() + "");

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * A label and a 50 dp Spinner of fonts. Each selection puts that font's id into cart_add, and
     * Android also reports the initial selection, so the first font is normally set without a tap.
     */
    private void createFontsList(List<Fonts> fonts) {
        createTextView(getString(R.string.select_font_type), Color.BLACK);


        SpinnerAdapter adapter = new SpinnerAdapter(this, fonts);
        Spinner spinner = new Spinner(this);
        spinner.setBackground(getResources().getDrawable(R.drawable.black_roundedbg_gray));
        spinner.setAdapter(adapter);
        spinner.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, Utiles.convertDpToPixel(50)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                font_id = fonts.get(position).getId();
                cart_add.setmFontId(font_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        linearLayout.addView(spinner);
    }


    private void setupRelated(List<Product> relatedProducts) {
        productsAdapter.setList(relatedProducts);

    }

    /**
     * Each attribute gets a black label, then a control chosen by its control-type string.
     * "RadioList" and "SizeBox" share the radio group, and an unknown type gets only the label. A
     * non-empty attribute note follows in red.
     */
    void createViews(List<ProductAttribute> productAttributes) {

        for (int i = 0; i < productAttributes.size(); i++) {
            createTextView(productAttributes.get(i).getName(), Color.BLACK);

            switch (productAttributes.get(i).getAttributeControlType()) {

                case "TextBox":
                    createEditText(productAttributes.get(i));
                    break;

                case "MultilineTextbox":
                    createMultiEditText(productAttributes.get(i));
                    break;

                case "DropdownList":
                    createSpinner(productAttributes.get(i));
                    break;

                case "RadioList":
                case "SizeBox":
                    createRadioGroup(productAttributes.get(i));
                    break;

                case "ImageSquares":
                    createImagesBox(productAttributes.get(i));
                    break;

                case "Datepicker":
                    createDatePicker(productAttributes.get(i));
                    break;

                case "ColorSquares":
                    createColorsButtons(productAttributes.get(i));
                    break;

                case "Checkboxes":
                    createCheckbox(productAttributes.get(i));
                    break;

                case "FileUpload":
                    uploadFiles(productAttributes.get(i));
                    break;


            }

            if (productAttributes.get(i).getAttributeNote() != null
                    && !productAttributes.get(i).getAttributeNote().isEmpty())
                createTextView(productAttributes.get(i).getAttributeNote(), getResources().getColor(R.color.red_btn_bg_pressed_color));


        }

    }

    /**
     * The adapter receives this activity as its listener, so colour picks come back through the
     * ColorsAdapter.ColorsActions callbacks.
     */
    private void createColorsButtons(ProductAttribute productAttribute) {
        CustomView customView = new CustomHRecyclerView(this, productAttribute, new ColorsAdapter(productAttribute, this, this));
        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());
    }

    /**
     * A picked date is stored as the attribute's value through selectedAttrbuit, which also asks
     * for a new price.
     */
    private void createDatePicker(ProductAttribute productAttribute) {

        DatePickerView datePickerView = new DatePickerView(this, productAttribute.getName(), value ->
                selectedAttrbuit(value, productAttribute.getId()));

        if (datePickerView.getCustomView() != null)
            linearLayout.addView(datePickerView.getCustomView());
    }

    private void createImagesBox(ProductAttribute productAttribute) {
        CustomView customView = new CustomHRecyclerView(this, productAttribute, new ImagesAdapter(productAttribute, this, this));
        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());

    }

    private void createRadioGroup(ProductAttribute productAttribute) {

        CustomView customView = new CustomRadioGroup(this, productAttribute, value ->
                selectedAttrbuit(value, productAttribute.getId()));

        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());
    }


    /**
     * One checkbox per value, all sharing one set of checked value ids. Each change stores the set
     * joined with commas. Checking ids a and b gives "a,b" or "b,a", since a HashSet keeps no
     * insertion order. Unchecking every box stores an empty value rather than removing the entry.
     */
    private void createCheckbox(ProductAttribute productAttribute) {
        Set<String> items = new HashSet<>();

        for (int j = 0; j < productAttribute.getValues().size(); j++) {
            CustomView customView = new CustomCheckBox(this, productAttribute.getValues().get(j).getName());
            if (customView.getCustomView() != null) {
                CheckBox checkBox = (CheckBox) customView.getCustomView();
                int pos = j;
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) items.add(productAttribute.getValues().get(pos).getId());
                    else items.remove(productAttribute.getValues().get(pos).getId());


                    String value = "";
                    int count = 0;
                    for (String item : items) {
                        if (count < items.size() - 1)
                            value += item + ",";
                        else value += item;
                        count++;
                    }

                    selectedAttrbuit(value, productAttribute.getId());
                });
                linearLayout.addView(checkBox);
            }

        }

    }

    /**
     * A blank or whitespace-only entry removes the attribute from the map and refreshes the price,
     * so empty text is never sent as a selection.
     */
    private void createEditText(ProductAttribute productAttribute) {
        isPrinting = true;

        CustomView customView = new CustomEditText(this, productAttribute, InputType.TYPE_CLASS_TEXT, value -> {
            if (value.trim().isEmpty()) {
                productAttributeMap.remove(productAttribute.getId());
                getNewPrice();
            } else {
                selectedAttrbuit(value, productAttribute.getId());

            }
        });

        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());

    }

    /**
     * Same handling as createEditText; the only difference is the number passed as the third
     * argument.
     */
    private void createMultiEditText(ProductAttribute productAttribute) {
        isPrinting = true;

        CustomView customView = new CustomEditText(this, productAttribute, 4, value -> {
            if (value.trim().isEmpty()) {
                productAttributeMap.remove(productAttribute.getId());
                getNewPrice();
            } else {
                selectedAttrbuit(value, productAttribute.getId());

            }
        });

        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());
    }

    private void createTextView(String text, int color) {
        CustomView customTextView = new CustomTextView(this, text, color);
        if (customTextView.getCustomView() != null)
            linearLayout.addView(customTextView.getCustomView());
    }


    /**
     * Before storing the chosen value id, entries for this attribute are removed from the flat
     * list; the map entry itself is replaced inside selectedAttrbuit.
     */
    private void createSpinner(ProductAttribute productAttribute) {
        CustomView customView = new DropdownList(this, productAttribute, position -> {

            for (int i = 0; i < productAttributeList.size(); i++) {
                if (productAttribute.getId().equals(productAttributeList.get(i).getAttributeId()))
                    productAttributeList.remove(i);
            }
            attValue = productAttribute.getValues().get(position).getId();
            selectedAttrbuit(attValue, productAttribute.getId());
        });

        if (customView.getCustomView() != null)
            linearLayout.addView(customView.getCustomView());

    }


    /**
     * Opens the full description as HTML data (isUrl false), only when it is non-empty.
     */
    public void onDetailsCilck(View view) {
        if (mProductDetails.getFullDescription() != null && !mProductDetails.getFullDescription().isEmpty()
        )
            intentToWebView(R.string.product_description, mProductDetails.getFullDescription(), false);
    }

    /**
     * The title is resolved to text here, so WebViewActivity receives a string and not a resource
     * id. isUrl tells it whether data is an address or content.
     */
    private void intentToWebView(int title, String data, boolean isUrl) {
        Intent i = new Intent(ProductDetailsActivity.this, WebViewActivity.class);
        i.putExtra("title", getString(title));
        i.putExtra("data", data);
        i.putExtra("isUrl", isUrl);
        startActivity(i);
    }

    /**
     * Raises the shared cart count by exactly one, matching the fixed quantity of "1" sent, then
     * shows the confirmation dialog. getValue must be non-null for the unboxing.
     */
    @Override
    public void onAddtoCart(AddCartWishResponseModel addtoCartRespons) {
        setUpAdjust(addtoCartRespons.getAdjustDataModel());
        Constants.setWebEngageForProduct(addtoCartRespons.getAdjustDataModel(), "Added To Cart");

        MainActivity.CART_COUNT.postValue(MainActivity.CART_COUNT.getValue() + 1);
        showCartDialog();

    }

    /**
     * Logs an added-to-cart event with the product's price value and currency code and the product
     * name and id from the given model.
     */
    private void setFaceBookEvent(AdjustDataModel facebook, String eventType) {
        Bundle params = new Bundle();

        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "" + mProductDetails.getProductPrice().getCurrencyCode());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, facebook.getProductName());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, facebook.getProductID());
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, mProductDetails.getProductPrice().getPriceValue(), params);


    }

    private void showCartDialog() {
        CartDialog cartDialog = new CartDialog(this);
        cartDialog.show();
    }


    /**
     * Opens another copy of this screen for a related product. getCartInfo is set so this screen
     * reloads the cart when the user comes back.
     */
    @Override
    public void onProductClicked(String id) {
        getCartInfo = true;
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product_id", id);
        startActivity(intent);
    }

    /**
     * "Wishlist Empty" and "Cart Empty" are taken as normal results and show nothing; any other
     * message becomes a long toast. A null error throws in equals, and the exception is caught and
     * printed.
     */
    @Override
    public void onError(String error) {
        try {
            if (error.equals("Wishlist Empty")) {

            } else if (error.equals("Cart Empty")) {

            } else
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful add the heart is filled and the wishlist is fetched again, because the
     * delete path needs the new entry's whishlist_id.
     */
    @Override
    public void onAddtoWish(AddCartWishResponseModel addtoWishRespons) {
        setUpAdjust(addtoWishRespons.getAdjustDataModel());
        Constants.setWebEngageForProduct(addtoWishRespons.getAdjustDataModel(), "Added To Wishlist");


        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, mProductDetails.getId());
        params.putString(FirebaseAnalytics.Param.QUANTITY, cart_add.getQuantity());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mProductDetails.getName());
        params.putString(FirebaseAnalytics.Param.CURRENCY, prefManger.getAppCurrencyNAME());
        mFirebaseAnalytics.logEvent("add_to_wishlist", params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", mProductDetails.getId());
            jsonObject.put("item_name", mProductDetails.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        addtoWish.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
        add_click = true;
        remove_click = false;
        if (prefManger.getUserID() != null && prefManger.getLang_id() != null)
            presenter.getWishlist(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());


        Toast.makeText(this, product_name.getText().toString() + " " + getString(R.string.added_toWish), Toast.LENGTH_LONG).show();
    }

    /**
     * Scans every item; the last one whose product id matches sets whishlist_id and the filled
     * heart. With no match the flags and icon are left as they are.
     */
    @Override
    public void onGetWishlist(WishlistResponse wishlistResponse) {
        for (int i = 0; i < wishlistResponse.getWishlistItems().size(); i++) {
            if (wishlistResponse.getWishlistItems().get(i).getProductId().equals(product_id)) {
                whishlist_id = wishlistResponse.getWishlistItems().get(i).getId();
                addtoWish.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
                add_click = true;
                remove_click = false;
            }
        }


    }

    /**
     * Reloads the wishlist after a delete. Only the first analytics model in the reply is
     * reported, and only when the list is non-empty.
     */
    @Override
    public void onDeleteWishlistItem(WishListIdRemovedModel removedModel) {
        if (prefManger.getUserID() != null && prefManger.getLang_id() != null)
            presenter.getWishlist(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
        Toast.makeText(this, product_name.getText().toString() + " " + getString(R.string.deleted_wishlist), Toast.LENGTH_LONG).show();
        if (removedModel.getAdjustDataModel() != null && !removedModel.getAdjustDataModel().isEmpty())
            Constants.setWebEngageForProduct(removedModel.getAdjustDataModel().get(0), "Removed From Wishlist");
    }

    /**
     * Sums item quantities rather than counting lines: two items with quantities 1 and 3 give 4. A
     * null response posts 0. The post reaches the CART_COUNT observer, which updates the badge.
     */
    @Override
    public void setupCartData(CartResponse cartResponse) {
        c_amount = 0;
        if (cartResponse != null) {

            for (int i = 0; i < cartResponse.getCartItems().size(); i++) {
                c_amount += cartResponse.getCartItems().get(i).getQuantity();
            }
        }

        MainActivity.CART_COUNT.postValue(c_amount);
    }

    @Override
    public void onNotifySucess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The price and stock for the current attribute selection replace what setupProductData
     * showed.
     */
    @Override
    public void onGetPrice(GetAttributePriceResponse getAttributePriceResponse) {
        product_status.setVisibility(View.VISIBLE);
        if (getAttributePriceResponse.getStock() > 0) {
            product_status.setText(getString(R.string.available_stock));
            product_status.setTextColor(getResources().getColor(R.color.complete));
        } else {
            product_status.setText(getString(R.string.out_of_stock));
            product_status.setTextColor(getResources().getColor(R.color.colorFreeSpeechRed));
        }
        product_price.setText("" + getAttributePriceResponse.getPriceStr());
    }

    @Override
    protected void onDestroy() {
        isDetach = true;
        super.onDestroy();
        presenter.destroy();
    }

    public void onPolicyClick(View view) {
        if (mProductDetails.getReturnPolicy() != null && !mProductDetails.getReturnPolicy().isEmpty()
        )
            intentToWebView(R.string.return_policy, mProductDetails.getReturnPolicy(), false);

    }

    public void onSizeGuidCilck(View view) {
        intentToWebView(R.string.sizeGuid, mProductDetails.getSizeGuide(), true);
    }


    /**
     * A new object is made on each call, so the object already stored for another attribute is
     * never changed; the map put then replaces any earlier value for this id before the price
     * request.
     */
    @Override
    public void selectedAttrbuit(String value, String id) {
        this.cartProductAttribute = new CartProductAttribute();
        this.cartProductAttribute.setAttributeId(id);
        this.cartProductAttribute.setAttributeValue(value);
        productAttributeMap.put(id, this.cartProductAttribute);

        getNewPrice();

    }

    /**
     * Sends every current selection together with the app currency and language and the product
     * id, so the price always reflects the full selection, not just the latest change.
     * mProductDetails must already hold the loaded product for its id.
     */
    private void getNewPrice() {
        this.productAttributeList = new ArrayList<>();
        GetAttributePriceRequest getAttributePriceRequest = new GetAttributePriceRequest();
        getAttributePriceRequest.setCurrencyId(prefManger.getAppCurrency());
        getAttributePriceRequest.setLangId(prefManger.getLang_id());
        this.productAttributeList.addAll(productAttributeMap.values());
        getAttributePriceRequest.setProductAttributes(productAttributeList);
        getAttributePriceRequest.setProductId(mProductDetails.getId());
        presenter.getPrice(getAttributePriceRequest);
    }


    /**
     * The wishlist is fetched only for a logged-in user, so the heart can show whether this
     * product is already saved.
     */
    void ApiTask() {

        presenter.getProductDetails(product_id, prefManger.getLang_id(), prefManger.getAppCurrency());
        if (prefManger.getUserID() != null) {
            presenter.getWishlist(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());

        }
    }


    private void uploadFiles(ProductAttribute productAttribute) {

        // One upload control is tracked at a time: the field points at the control whose upload
        // button was tapped last, and its result and error go to that one.
        UploadFiles[] control = new UploadFiles[1];
        control[0] = new UploadFiles(this, productAttribute, actions -> {

            switch (actions) {
                case uploadAction:
                    uploadFiles = control[0];
                    if (Utiles.checkPremission(this))
                        ShowDialog();
                    break;

                case removeAction:
                    // Removing a file clears the map entry and refreshes the price, like clearing
                    // a text field.
                    productAttributeMap.remove(productAttribute.getId());
                    getNewPrice();
                    break;
            }
        });
        // Until some upload button is tapped, the field points at the most recently built upload
        // control.
        uploadFiles = control[0];


        if (uploadFiles.getCustomView() != null)
            linearLayout.addView(uploadFiles.getCustomView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5 is treated as the storage-permission request from Utiles.checkPremission.
        // The dialog opens only when the permission was granted.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ShowDialog();
    }


    /**
     * Set to true when a text attribute control is built.
     */
    private boolean isPrinting;

    /**
     * Registered while the field is initialized, which is before the activity starts, as the
     * result API requires. On RESULT_OK the picked URI is turned into a file path. The last path
     * segment becomes the shown name, so "/a/b/photo.jpg" gives "photo.jpg". The control's two
     * views are set to VISIBLE and GONE, and the upload is sent with the control's attribute id. A
     * path that can't be resolved shows a try-again toast.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {

                if (result.getResultCode() == Activity.RESULT_OK) {

                    String realPath = FilesRealPath.getPathFromURI(this, result.getData().getData());
                    if (realPath != null) {
                        String[] fileName = realPath.split("/");
                        uploadFiles.setFileName(fileName[fileName.length - 1]);
                        uploadFiles.setViewVisibility(View.VISIBLE, View.GONE);
                        presenter.uploadFile(realPath, product_id, uploadFiles.getProductAttrId());

                    } else
                        Toast.makeText(this, R.string.tryAgain, Toast.LENGTH_LONG).show();
                }
            });


    /**
     * The chooser dialog hands back an Intent, which is launched through activityResultLauncher so
     * the pick returns to the callback above.
     */
    private void ShowDialog() {

            Utiles.createChooseDialog(this, intent -> {
                activityResultLauncher.launch(intent);
            });

    }


    /**
     * Only the exact text "Large" gets the too-large message. In every case the control's file
     * name is cleared and both its views are hidden.
     */
    @Override
    public void onUploadError(String err) {
        if (err.equals("Large"))
            Toast.makeText(this, R.string.tooLarge, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, R.string.tryAgain, Toast.LENGTH_LONG).show();

        uploadFiles.setFileName(null);
        uploadFiles.setViewVisibility(View.GONE,View.GONE);
    }


    /**
     * On success the returned URL becomes the attribute's value, which stores it in the map and
     * asks for an updated price.
     */
    @Override
    public void uploadFile(String url) {
        uploadFiles.setViewVisibility(View.GONE , View.VISIBLE);
        selectedAttrbuit(url, uploadFiles.getProductAttrId());
    }
}
