/*
 * Renders each CartItem as a row showing image, name, price, quantity, attribute HTML and stock,
 * offer and vendor-busy warnings. Row taps become calls on the mCallbacks listener, and the
 * adapter never changes the cart itself. The owning screen pushes a fresh list through setList
 * after each server response. The quantity buttons only send an UpdateCart carrying the next
 * quantity, so the shown number changes when a new list arrives. Each bind builds its own
 * UpdateCart and quantity holder, which that row's listeners capture.
 */
package net.lantavia.yalladeal.ui.cart;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.Cart.CartItem;
import net.lantavia.yalladeal.data.models.Cart.UpdateCart;
import net.lantavia.yalladeal.data.source.PrefManger;

public class CartAdapter  extends RecyclerView.Adapter<CartAdapter.mViewHolder> {


    private Context context;
    private List<CartItem> cartItems;
    private mCallbacks mCallbacks;
    private PrefManger prefManger;

    /**
     * Starts with an empty list, so getItemCount returns 0 until setList is called. One PrefManger
     * is created here and reused for the user id on every bind.
     */
    CartAdapter(Context context, mCallbacks mCallbacks){
        this.context=context;
        this.cartItems=new ArrayList<>();
        this.mCallbacks=mCallbacks;
        prefManger = new PrefManger(context);

    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row. The list must
     * not be null, since getItemCount calls size() on it.
     */
    public void setList(List<CartItem> cartItems){
        this.cartItems=cartItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.cart_item_raw,parent,false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  mViewHolder holder, int position) {
        // The request gets the customer and cart-row ids once per bind. The quantity listeners
        // below only set the quantity before sending it.
        CartItem cartItem=cartItems.get(position);
        UpdateCart updateCart=new UpdateCart();
        updateCart.setCustomerId(prefManger.getUserID());
        updateCart.setCartId(cartItem.getId());

        Picasso.get().load(cartItem.getProductImage()).placeholder(R.drawable.place_holder).fit().into(holder.product_IV);

        // A one-element array lets the lambdas change the count, because captured locals must be
        // effectively final. It restarts from the server's quantity each time the row is bound.
        final long[] quantity = {cartItem.getQuantity()};


        holder.product_name.setText(cartItem.getProductName());
        holder.product_price.setText(cartItem.getPrice() + " " + cartItem.getCurrency());
        holder.product_quantity.setText(String.valueOf(cartItem.getQuantity()));

        if (cartItem.isOffer()){
            holder.offerWarning.setVisibility(View.VISIBLE);
        }else{
            holder.offerWarning.setVisibility(View.GONE);
        }

        if (cartItem.isVendorBusy()) {
            holder.vendorBusyWarning.setVisibility(View.VISIBLE);
            holder.vendorBusyWarning.setText(cartItem.getVendorBusyMessage());
        } else {
            holder.vendorBusyWarning.setVisibility(View.GONE);
        }


        // The Html.fromHtml overload with a mode flag exists only from API 24 (N); older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.product_info.setText(Html.fromHtml(cartItem.getAttributeInfo(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.product_info.setText(Html.fromHtml(cartItem.getAttributeInfo()));
        }


        // Raises the count only while it is below stock. With stock 5 and quantity 4, a tap sends
        // 5. The next tap finds 5 > 5 false, so it disables the button and shows a toast instead
        // of sending.
        holder.increase.setOnClickListener(v -> {
            holder.decrease.setEnabled(true);
            if (cartItem.getStockQuantity() > quantity[0]) {
                quantity[0]++;
                updateCart.setQuantity(String.valueOf(quantity[0]));
                mCallbacks.onUpdateClicked(updateCart);
            }else{
                holder.increase.setEnabled(false);
                Toast.makeText(context, context.getString(R.string.toast_quantity), Toast.LENGTH_SHORT).show();

            }

            Log.d("quantity", "increase : " + quantity[0]);
        });
        // Stops at 1. From quantity 2 a tap sends 1, and a further tap only disables the button.
        // Removing the row goes through delete_item instead.
        holder.decrease.setOnClickListener(v -> {
            holder.decrease.setEnabled(true);
            if (quantity[0] > 1) {  // Prevent quantity from going below 1
                holder.decrease.setEnabled(true);
                quantity[0]--;
                updateCart.setQuantity(String.valueOf(quantity[0]));
                mCallbacks.onUpdateClicked(updateCart);
            } else {
                holder.decrease.setEnabled(false); // Disable decrease button if quantity is 1
            }
        });
        // Runs during binding, not on a tap, so the stored amount is the bound quantity of
        // whichever row was bound last.
        prefManger.setAmount(String.valueOf(quantity[0]));

        // Reads the user id from PrefManger at click time, not the id copied into updateCart
        // during binding.
        holder.delete_item.setOnClickListener(v -> {
            mCallbacks.onDeleteItemClicked(prefManger.getUserID(),cartItem.getId());

        });
        holder.itemView.setOnClickListener(b->{
            mCallbacks.onProductClicked(cartItem.getProductId());
        });

        // Comes after the listeners, so a zero-stock row ends with increase disabled and the
        // not-available label shown. This overrides any state a recycled holder carried.
        if(cartItem.getStockQuantity()>0){
            holder.notAvailable.setVisibility(View.GONE);
            holder.increase.setEnabled(true);
        }else{
            holder.notAvailable.setVisibility(View.VISIBLE);
            holder.increase.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class mViewHolder extends RecyclerView.ViewHolder{

        ImageView product_IV,delete_item;
        TextView product_name, product_price, product_quantity,product_info,notAvailable,offerWarning,vendorBusyWarning;
        Button increase, decrease;


        mViewHolder(@NonNull  View itemView) {
            super(itemView);

            product_IV = itemView.findViewById(R.id.product_image);
            product_name = itemView.findViewById(R.id.product_name);
            product_price = itemView.findViewById(R.id.product_price);
            product_quantity = itemView.findViewById(R.id.TV_Quantity);
            product_info=itemView.findViewById(R.id.product_info);
            notAvailable=itemView.findViewById(R.id.notAvailable);
            offerWarning=itemView.findViewById(R.id.offerCartWarning);
            vendorBusyWarning=itemView.findViewById(R.id.vendorBusyWarning);

            increase = itemView.findViewById(R.id.Btn_increase);
            decrease = itemView.findViewById(R.id.Btn_decrease);
            delete_item = itemView.findViewById(R.id.delete_item);

        }
    }
    /**
     * Implemented by the screen that owns the adapter, which forwards these actions to the server.
     */
    interface mCallbacks{
        void onUpdateClicked(UpdateCart updateCart);
        void onDeleteItemClicked(String userId, String itemId);

        void onProductClicked(String productId);
    }
}
