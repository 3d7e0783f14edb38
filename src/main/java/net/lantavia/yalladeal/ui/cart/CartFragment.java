/*
 * Shows and edits the user's cart. On each resume it asks CartPresenter for the cart.
 * setupCartData then either fills the list, item count and total, or switches to the empty state;
 * it also sets canCheck, which decides whether the bottom button starts checkout or closes the
 * screen. Adapter callbacks send quantity changes and deletions through the presenter, and their
 * success callbacks reload the cart. Item ids from getWarningCartItems hold back checkout behind a
 * dialog that moves them to the wishlist or removes them. The item count is posted to
 * MainActivity.CART_COUNT.
 */
package net.lantavia.yalladeal.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.github.ybq.android.spinkit.SpinKitView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Cart.CartItem;
import net.lantavia.yalladeal.data.models.Cart.CartListIdRemovedModel;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.data.models.Cart.UpdateCart;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListRequest;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListResponse;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseFragment;
import net.lantavia.yalladeal.ui.login.LoginActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.new_checkout.checkout.CheckoutActivity2;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;
import net.lantavia.yalladeal.utilities.Constants;
import net.lantavia.yalladeal.utilities.LocaleHelper;
import net.lantavia.yalladeal.utilities.Utiles;

public class CartFragment extends BaseFragment implements CartContract.CartView, CartAdapter.mCallbacks {


    private View view;
    RecyclerView cartRecyclerView;
    CartAdapter cartAdapter;
    TextView count_TV, cart_emptyTV, total_TV;
    Button checkout;
    SpinKitView progress;
    CartPresenter cartPresenter;
    PrefManger prefManger;
    private DecimalFormat df;
    private RecyclerViewSkeletonScreen skeltoncart;
    private SweetAlertDialog sweetAlertDialog;
    ImageView cart_emptyIV;
    /**
     * Last non-empty cart received; it is passed whole to checkout and read for warning items. It
     * starts as an empty CartResponse, not null, so the checkout click never sees null.
     */
    CartResponse getCart;
    /**
     * True only after a non-empty cart was shown. While false, the checkout button reads "shop
     * now" and just calls onBackPressed.
     */
    boolean canCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_cart, container, false);

        // Pattern #.## keeps at most two decimals, and US symbols fix the separator as a point
        // whatever the app language.
        df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        prefManger = new PrefManger(getContext());
        LocaleHelper.setLocalization(prefManger.getAppLanguage(), getActivity());
        cartRecyclerView = view.findViewById(R.id.cart_RV);
        count_TV = view.findViewById(R.id.bag_TV);
        cart_emptyTV = view.findViewById(R.id.shoping_empty);
        cart_emptyIV = view.findViewById(R.id.bag_empty);
        total_TV = view.findViewById(R.id.total_TV);
        checkout = view.findViewById(R.id.Btn_checkout);
        progress = view.findViewById(R.id.progress_bar);
        getCart = new CartResponse();

        cartPresenter = new CartPresenter(this);

        cartAdapter = new CartAdapter(getContext(), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        cartRecyclerView.setLayoutManager(linearLayoutManager);
        cartRecyclerView.setAdapter(cartAdapter);

        // A cart passed in the arguments under "cart_data" is drawn at once. onResume still asks
        // the server for a fresh copy afterwards.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CartResponse cartResponse = (CartResponse) bundle.getSerializable("cart_data");
            if (cartResponse != null) {
                setupCartData(cartResponse);
            }
        }
        // An empty cart closes the screen, and a guest with no user id goes to login. A signed-in
        // user with warning items sees the chooser dialog; without warnings, CheckoutActivity2
        // opens with the whole cart under "cart_data".
        checkout.setOnClickListener(v -> {
            if (!canCheck)
                getActivity().onBackPressed();
            else if (prefManger.getUserID() != null) {
                if (getCart != null && getCart.getWarningCartItems() != null && !getCart.getWarningCartItems().isEmpty()) {
                    showWarningDialog(getCart.getWarningCartItems());
                } else {
                    Intent intent = new Intent(getContext(), CheckoutActivity2.class);
                    intent.putExtra("cart_data", getCart);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
    /**
     * Acts on all warning item ids together: both wishlist and delete send the full list in one
     * request, then close the dialog. The outcome arrives in onAddItemWishSuccess or
     * onDeleteOutOfStockItems, which reload the cart on success.
     */
    private void showWarningDialog(List<String> outOfStockItemIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.custom_item_chooser, null);

        // Initialize dialog views
        TextView addToWishlist = customView.findViewById(R.id.wishlist);
        TextView deleteItem = customView.findViewById(R.id.delete);
        TextView cancelButton = customView.findViewById(R.id.cancel);
        addToWishlist.setGravity(Gravity.CENTER);
        deleteItem.setGravity(Gravity.CENTER);
        cancelButton.setGravity(Gravity.CENTER);

        builder.setView(customView);
        AlertDialog dialog = builder.create();

        // Set transparent background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Adjust dialog window parameters
        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom and clears FLAG_DIM_BEHIND so the cart behind is not
        // dimmed. Changed attributes take effect only once passed back through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND; // Remove dimming
        window.setAttributes(layoutParams);

        // Show the dialog
        dialog.show();

        // Add to wishlist functionality
        addToWishlist.setOnClickListener(v -> {
            AddItemWishListRequest request = new AddItemWishListRequest();
            request.setUserId(prefManger.getUserID());
            request.setItemId(outOfStockItemIds);
            cartPresenter.addItemToWishList(request);
            dialog.dismiss();
        });

        // Delete item functionality
        deleteItem.setOnClickListener(v -> {
            AddItemWishListRequest request = new AddItemWishListRequest();
            request.setUserId(prefManger.getUserID());
            request.setItemId(outOfStockItemIds);
            cartPresenter.deleteCartItems(request);
            dialog.dismiss();
        });

        // Cancel button functionality
        cancelButton.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Reuses onUpdateSuccess with null to reload the cart, or show the empty state for a guest,
     * every time the fragment resumes, such as on return from checkout or product details.
     */
    @Override
    public void onResume() {
        super.onResume();
        onUpdateSuccess(null);
    }

    @Override
    public void showProgress() {
        // The skeleton placeholder is built only on the first load. Later loads show the spinner
        // over the existing list instead.
        if (skeltoncart == null) {
            skeltoncart = Skeleton.bind(cartRecyclerView)
                    .adapter(cartAdapter)
                    .count(4)
                    .frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_cart_item)
                    .duration(800)
                    .show();
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        skeltoncart.hide();
        progress.setVisibility(View.GONE);
    }
    /**
     * Null is accepted: the cart is still reloaded, but no event is sent. The isAdded check keeps
     * the reload from running while the fragment is detached from its activity.
     */
    @Override
    public void onUpdateSuccess(CartListIdRemovedModel cartListIdRemovedModel) {
        if(isAdded()){
            if (prefManger.getUserID() != null) {
                cartPresenter.getCart(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());

            } else {
                setupCartData(null);
            }
        }


        // "Cart Updated" is reported only when the response carries an adjust data model.
        if (cartListIdRemovedModel != null && cartListIdRemovedModel.getAdjustDataModel() != null){
            Constants.setWebEngageForProduct(cartListIdRemovedModel.getAdjustDataModel(), "Cart Updated");

        }
    }
    @Override
    public void showError(String message) {
        Log.d("error_msg",message);

        // The exact text "Cart Empty" switches to the empty state with a count of 0 and sets
        // canCheck to false. Any other message only appears as a toast.
        if(message.equals("Cart Empty")) {
            canCheck = false;
            String c = getString(R.string.bag_item) + "0" + getString(R.string.symbol);
            count_TV.setText(c);
            cartRecyclerView.setVisibility(View.GONE);
            total_TV.setVisibility(View.GONE);
            cart_emptyIV.setVisibility(View.VISIBLE);
            cart_emptyTV.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            checkout.setVisibility(View.VISIBLE);
            checkout.setText(getString(R.string.shop_now));
            MainActivity.CART_COUNT.postValue(0);
        }else{
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Makes the "Cart Viewed" event run once per fragment instance, on the first setupCartData
     * call. The flag is cleared even when that first call has a null cart, in which case
     * viewCartWebEngage sends nothing.
     */
    private boolean firstCheck=true;

    @Override
    public void setupCartData(CartResponse getCart) {

        // Views are touched only while attached. The first-view event below runs even when
        // detached.
        if(isAdded()) {
            // A null response, null list or empty list all show the empty state; canCheck is true
            // only for a non-empty cart.
            if (getCart != null && getCart.getCartItems() != null && !getCart.getCartItems().isEmpty()) {
                canCheck = true;
                this.getCart = getCart;
                cartRecyclerView.setVisibility(View.VISIBLE);
                total_TV.setVisibility(View.VISIBLE);
                cart_emptyIV.setVisibility(View.GONE);
                cart_emptyTV.setVisibility(View.GONE);
                // The count comes from the response's total quantity, not the number of rows: two
                // rows of 3 each show 6, and 6 is posted to CART_COUNT.
                int totalQuantity = getCart.getTotalQuantity();
                String c = getString(R.string.bag_item) + totalQuantity + getString(R.string.symbol);
                count_TV.setText(c);
                total_TV.setText(getString(R.string.total_cost) + " " + getCart.getOrderTotal().getOrderTotal());
                cartAdapter.setList(getCart.getCartItems());
                checkout.setVisibility(View.VISIBLE);
                checkout.setText(getString(R.string.checkout));
                MainActivity.CART_COUNT.postValue(totalQuantity);

            } else {
                canCheck = false;
                cartRecyclerView.setVisibility(View.GONE);
                total_TV.setVisibility(View.GONE);
                cart_emptyIV.setVisibility(View.VISIBLE);
                cart_emptyTV.setVisibility(View.VISIBLE);
                checkout.setText(getString(R.string.shop_now));
                checkout.setVisibility(View.VISIBLE);
                MainActivity.CART_COUNT.postValue(0);

            }
        }
        if(firstCheck){
            firstCheck=false;
            viewCartWebEngage(getCart);
        }

    }

    @Override
    public void onUpdateClicked(UpdateCart updateCart) {
        cartPresenter.updateCart(updateCart);
    }

    @Override
    public void onDeleteItemClicked(String userID, String itemID) {

        // The dialog is built once and reused. Only the confirm button is set again on each show,
        // so it deletes the item from the latest tap.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(getActivity());
            sweetAlertDialog.setTitleText(getString(R.string.delete));
            sweetAlertDialog.setContentText(getString(R.string.delete_cart_msg));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.setConfirmButtonBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.red_color));
            sweetAlertDialog.setCancelButton(R.string.cancel, sweetAlertDialog1 -> sweetAlertDialog1.dismiss());
            sweetAlertDialog.setCancelButtonBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.black));

            sweetAlertDialog.setCancelable(false);
        }

        // Taps while the dialog is already open are ignored.
        if (!sweetAlertDialog.isShowing()) {
            if(isAdded()) {
                sweetAlertDialog.show();
                sweetAlertDialog.setConfirmButton(R.string.delete, sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismiss();
                    // The delete request is sent only if a user id is still stored when the user
                    // confirms.
                    if (prefManger.getUserID() != null) {
                        cartPresenter.deleteItemCart(userID, itemID);
                    }
                });
            }
        }

    }



    /**
     * Reloads the cart so the list and total match the server after the removal, then shows the
     * toast. "Removed From Cart" is reported only when an adjust data model is present.
     */
    @Override
    public void DeletedSuccess(CartListIdRemovedModel deleteCartRespond) {
        if(isAdded()){
            if (prefManger.getUserID() != null) {
                cartPresenter.getCart(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
            }
        }

        Toast.makeText(getContext(), getString(R.string.item_deleted), Toast.LENGTH_LONG).show();
        if (deleteCartRespond.getAdjustDataModel() != null)
            Constants.setWebEngageForProduct(deleteCartRespond.getAdjustDataModel(), "Removed From Cart");

    }

    /**
     * Sends the order amount, the number of products and per-product details under the name "Cart
     * Viewed". A response with null items counts as 0 products.
     */
    private void viewCartWebEngage(CartResponse cartResponse) {
        if (cartResponse == null) {
            return;
        }
        List<CartItem> cartItemData = new ArrayList<>();
        if (cartResponse.getCartItems() != null)
            cartItemData = cartResponse.getCartItems();

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("Order Amount", cartResponse.getPrimaryStoreTotalAmountValue());
        eventValues.put("No Of Products", cartItemData.size());
        eventValues.put("Product Details", Constants.getProductDetailsForWebEngage(cartItemData));

        Utiles.setTrack("Cart Viewed", eventValues);
    }

    @Override
    public void onProductClicked(String productId) {
        Intent intent=new Intent(getContext(), ProductDetailsActivity.class);
        intent.putExtra("product_id",productId);
        startActivity(intent);
    }
    /**
     * The toast shows and the cart reloads only on success. The reloaded cart leaves out items the
     * server moved, which clears the warnings that opened the dialog.
     */
    @Override
    public void onAddItemWishSuccess(AddItemWishListResponse addItemWishListResponse) {
        if(isAdded()) {
            // The toast is shown and the cart reloads only on success.
            if (addItemWishListResponse.getSuccess()) {
                Toast.makeText(getContext(), getString(R.string.added_toWish), Toast.LENGTH_LONG).show();
                cartPresenter.getCart(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
            }
        }
    }

    /**
     * The deleted toast shows whatever the result, but only a successful response reloads the
     * cart.
     */
    @Override
    public void onDeleteOutOfStockItems(AddItemWishListResponse response) {
        if(isAdded()) {
            Toast.makeText(getContext(), getString(R.string.item_deleted), Toast.LENGTH_LONG).show();

            if (response.getSuccess()) {
                cartPresenter.getCart(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
            }
        }
    }

    /**
     * Calls destroy on the presenter as the fragment's views are torn down, after the superclass
     * has handled the view teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cartPresenter.destroy();
    }
}
