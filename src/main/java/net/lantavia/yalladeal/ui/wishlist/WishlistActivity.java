/*
 * A fragment that shows the user's wishlist in a two-column grid and removes entries after
 * confirmation. On first inflate it asks the presenter for the list if a user id and language are
 * stored; otherwise it goes straight to the empty state. The presenter wraps each request in
 * showProgress and hideProgress and then calls onGetWishlist, onDeleteWishlistItem or onError. A
 * removal confirmed in the dialog triggers deleteWishlistItem, and success reloads the whole list.
 * Tapping a row opens the product details.
 */
package net.lantavia.yalladeal.ui.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.WishList.WishListIdRemovedModel;
import net.lantavia.yalladeal.data.models.WishList.WishlistResponse;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseFragment;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;
import net.lantavia.yalladeal.utilities.Constants;

public class WishlistActivity extends BaseFragment implements WishlistContract.WishlistView,
        WishListProductsAdapter.mListener {

    RecyclerView wishlist_RV;
    PrefManger prefManger;
    WishlistPresenter presenter;
    private RecyclerViewSkeletonScreen skelton;
    private WishListProductsAdapter adapter;
    private SweetAlertDialog sweetAlertDialog;
    private View view;
    TextView no_fav_txt;
    ImageView no_fav_img;
    Button shopping_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuse the already inflated view
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.activity_wishlist, container, false);
        wishlist_RV = view.findViewById(R.id.wishlist_RV);
        no_fav_img = view.findViewById(R.id.bag_empty);
        no_fav_txt = view.findViewById(R.id.shoping_empty);
        shopping_btn = view.findViewById(R.id.Btn_shopping_now);

        prefManger = new PrefManger(getActivity());
        presenter = new WishlistPresenter(this);
        adapter = new WishListProductsAdapter(getActivity(), this);
        wishlist_RV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        wishlist_RV.setAdapter(adapter);

        // Without a stored user id or language, no request is made. onGetWishlist(null) then shows
        // the empty-state views directly.
        if(prefManger.getUserID() != null && prefManger.getLang_id()!=null){
            presenter.getWishlist(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
        }else {
            onGetWishlist(null);
        }

        shopping_btn.setOnClickListener(v -> {
            // The "shop now" button leaves through the host activity's back handling.
            this.getActivity().onBackPressed();
        });

        return view;
    }

    @Override
    public void showProgress() {
        // Only the first call binds and shows the skeleton. Later calls, such as the reload after
        // a removal, leave it as it is.
        if (skelton == null) {
            skelton = Skeleton.bind(wishlist_RV)
                    .adapter(adapter)
                    .count(4).frozen(true)
                    .angle(20)
                    .color(R.color.white)
                    .shimmer(true)
                    .load(R.layout.skelton_product_row)
                    .duration(800)
                    .show();
        }
    }

    @Override
    public void hideProgress() {
        // skelton is never null here. The presenter calls showProgress before any request whose
        // callback calls hideProgress, and both calls are skipped when its view is cleared.
        skelton.hide();
    }

    @Override
    public void onGetWishlist(WishlistResponse response) {
        // Rows are shown only for a non-empty item list. A null response, a null list and an empty
        // list all show the empty-state views. In those cases the adapter keeps its previous rows
        // but the grid is hidden.
        if(response != null && response.getWishlistItems()!= null && !response.getWishlistItems().isEmpty()) {
            wishlist_RV.setVisibility(View.VISIBLE);
            no_fav_txt.setVisibility(View.GONE);
            no_fav_img.setVisibility(View.GONE);
            shopping_btn.setVisibility(View.GONE);
            adapter.setList(response.getWishlistItems());
        }else {
            wishlist_RV.setVisibility(View.GONE);
            no_fav_txt.setVisibility(View.VISIBLE);
            no_fav_img.setVisibility(View.VISIBLE);
            shopping_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        Log.d("error_msg",msg);
        // An error whose text is exactly "Wishlist Empty" is treated as the empty state. Any other
        // text is shown as a toast.
        if (msg.equals("Wishlist Empty")) {
            wishlist_RV.setVisibility(View.GONE);
            no_fav_txt.setVisibility(View.VISIBLE);
            no_fav_img.setVisibility(View.VISIBLE);
            shopping_btn.setVisibility(View.VISIBLE);
        }else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteWishlistItem(WishListIdRemovedModel model) {
        // After a removal the whole list is fetched again instead of dropping the row locally.
        // Removing the last entry therefore switches to the empty state through the fresh
        // response.
        if(prefManger.getUserID()!=null && prefManger.getLang_id()!=null){
            presenter.getWishlist(prefManger.getUserID(), prefManger.getLang_id(), prefManger.getAppCurrency());
        }

        Toast.makeText(getActivity(), getString(R.string.deleted_wishlist), Toast.LENGTH_LONG).show();
        // Only the first entry of the adjust data list is reported, and only when that list is
        // present and not empty.
        if(model.getAdjustDataModel() != null && !model.getAdjustDataModel().isEmpty()) {
            Constants.setWebEngageForProduct(model.getAdjustDataModel().get(0), "Removed From Wishlist");
        }
    }

    @Override
    public void onDeleteClicked(String id) {
        // The dialog is built once and reused for every delete tap.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(getActivity());
            sweetAlertDialog.setTitleText(getString(R.string.delete));
            sweetAlertDialog.setContentText(getString(R.string.delete_wish_msg));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.setConfirmButtonBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.red_color));
            sweetAlertDialog.setCancelButton(R.string.cancel, dialog -> dialog.dismiss());
            sweetAlertDialog.setCancelButtonBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.black));
            // This later call overrides the earlier setCancelable(true), so the final setting is
            // not cancelable.
            sweetAlertDialog.setCancelable(false);
        }
        // isAdded guards the use of the hosting activity when showing the dialog. A tap while the
        // dialog is already open does nothing.
        if (!sweetAlertDialog.isShowing() && isAdded()) {
            sweetAlertDialog.show();
            // The confirm action is set again on each show so that it captures the id just tapped.
            // Because the dialog is shared, setting it only once would keep deleting the first
            // tapped entry.
            sweetAlertDialog.setConfirmButton(R.string.delete, dialog -> {
                dialog.dismiss();
                // With no stored user id, the dialog just closes and nothing is removed.
                if (prefManger.getUserID() != null)
                    presenter.deleteWishlistItem(prefManger.getUserID(), id);

            });
        }
    }

    @Override
    public void onProductClicked(String id) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("product_id", id);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the presenter's view here means responses that arrive after the view is
        // destroyed are dropped.
        presenter.destroy();
    }

}
