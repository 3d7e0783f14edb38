/*
 * Robolectric tests that drive the cart flow end to end through DataRepository. Static helpers
 * seed customer u1's server cart, open CartActivity from MainActivity's cart button, read row and
 * screen texts, and fetch server state or error messages. Each test then checks screens, toasts,
 * dialogs, the shared MainActivity.CART_COUNT badge value and the server. The tests rely on
 * ShopTestBase for signIn, launch, nextStarted and waitFor, and on catalogue data such as p2 at
 * 25.00 AED, p16 with stock 2 and p5 with stock 0.
 */
package net.lantavia.yalladeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.cart.CartFragment;
import net.lantavia.yalladeal.ui.login.LoginActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.new_checkout.checkout.CheckoutActivity2;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends ShopTestBase {

    /**
     * Seeds u1's cart directly and blocks until the server answers, so the item is there before
     * any screen loads; the quantity travels as a string.
     */
    static void addToCart(String productId, int quantity) {
        AddToCart a = new AddToCart();
        a.setProductId(productId);
        a.setCustomerId("u1");
        a.setQuantity(String.valueOf(quantity));
        new DataRepository().addToCart(a).blockingGet();
    }

    /** Opens the cart from MainActivity's cart button and waits for its rows. */
    static CartActivity openCart(int rows) throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.cart).performClick();
        // The cart button only starts an intent; the test checks its target and launches
        // CartActivity itself with that intent.
        Intent i = nextStarted(main);
        assertEquals(CartActivity.class.getName(), i.getComponent().getClassName());
        CartActivity cart = launch(CartActivity.class, i);
        RecyclerView rv = cart.findViewById(R.id.cart_RV);
        // Waits for both the adapter count and the laid-out children, because row() reads views by
        // child index and the rows appear only after the data arrives.
        waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return cart;
    }

    /**
     * Indexes laid-out children, not adapter positions, so it depends on openCart having waited
     * for the layout.
     */
    static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.cart_RV)).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window's view tree, so ids in the activity and in its fragments are
        // found alike.
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The server's message for a request that must fail. */
    static String failure(Single<?> request) {
        // ignoreElement drops the value, and Completable.blockingGet returns the error, or null on
        // success; ThrowableHandle turns that error into the server's message.
        return ThrowableHandle.getError(request.ignoreElement().blockingGet());
    }

    static CartResponse cartOnServer() {
        // Fetches u1's cart with currency AED straight from the repository, to compare server
        // state with what the screen shows.
        return new DataRepository().getCart("u1", "1", "AED").blockingGet();
    }

    @Test
    public void cartListsChangesQuantityAndDeletesAfterConfirm() throws Exception {
        signIn();
        addToCart("p2", 1);
        CartActivity cart = openCart(1);
        assertEquals("Cotton T-Shirt", text(row(cart, 0), R.id.product_name));
        // One line with quantity 1 at 25.00 gives Bag (1) and a total of 25.00, and the badge
        // shows the same count.
        assertEquals("Bag (1)", text(cart, R.id.bag_TV));
        assertEquals("Total: 25.00 AED", text(cart, R.id.total_TV));
        assertEquals(1, (int) MainActivity.CART_COUNT.getValue());

        row(cart, 0).findViewById(R.id.Btn_increase).performClick();
        // The increase goes through the server; waitFor lets the answer land, after which the
        // total is 2 × 25.00 = 50.00.
        waitFor(() -> text(cart, R.id.bag_TV).equals("Bag (2)"));
        assertEquals("Total: 50.00 AED", text(cart, R.id.total_TV));
        assertEquals(2, (int) MainActivity.CART_COUNT.getValue());
        row(cart, 0).findViewById(R.id.Btn_decrease).performClick();
        waitFor(() -> text(cart, R.id.bag_TV).equals("Bag (1)"));

        row(cart, 0).performClick();
        // Tapping the row body opens product details with the row's product_id.
        Intent details = nextStarted(cart);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p2", details.getStringExtra("product_id"));

        row(cart, 0).findViewById(R.id.delete_item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The line is still on the server while the dialog shows, so nothing is deleted before
        // confirmation.
        assertEquals(1, cartOnServer().getCartItems().size());
        confirm.findViewById(R.id.confirm_button).performClick();
        // the server answers "Cart Empty"; the badge count follows
        waitFor(() -> cart.findViewById(R.id.shoping_empty).getVisibility() == View.VISIBLE
                && MainActivity.CART_COUNT.getValue() == 0);
        assertEquals(View.GONE, cart.findViewById(R.id.cart_RV).getVisibility());
        assertEquals("Bag (0)", text(cart, R.id.bag_TV));
        assertEquals("Item deleted", ShadowToast.getTextOfLatestToast());
        // on the empty state the button reads "Shop now" and leaves the screen
        assertEquals("Shop now", text(cart, R.id.Btn_checkout));
        click(cart, R.id.Btn_checkout);
        // Tapping Shop now finishes the cart screen instead of starting checkout.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        signIn();
        addToCart("p16", 2); // stock 2
        addToCart("p2", 1);
        CartActivity cart = openCart(2);
        View progress = cart.findViewById(R.id.progress_bar);
        View plus = row(cart, 0).findViewById(R.id.Btn_increase);
        plus.performClick();
        // a request would show the progress at once
        assertEquals(View.GONE, progress.getVisibility());
        // p16 already has quantity 2, equal to its stock, so the plus button only shows
        // toast_quantity and disables itself.
        assertEquals(cart.getString(R.string.toast_quantity), ShadowToast.getTextOfLatestToast());
        assertFalse(plus.isEnabled());
        // Row 1 is p2 at quantity 1, the lower bound, so minus is refused the same way.
        View minus = row(cart, 1).findViewById(R.id.Btn_decrease);
        minus.performClick();
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(minus.isEnabled());
        // Only the stock limit showed a toast; hitting the minimum showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        // No request ran, so the count stays at 2 + 1 = 3.
        assertEquals("Bag (3)", text(cart, R.id.bag_TV));
    }

    @Test
    public void checkoutPlacesTheOrder() throws Exception {
        signIn();
        addToCart("p6", 2);
        CartActivity cart = openCart(1);
        assertEquals("Checkout", text(cart, R.id.Btn_checkout));
        click(cart, R.id.Btn_checkout);
        Intent i = nextStarted(cart);
        assertEquals(CheckoutActivity2.class.getName(), i.getComponent().getClassName());
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class, i);
        // The line shows the unit price, 210.00, while the total is 2 × 210.00 = 420.00.
        assertEquals("Leather Handbag x 2 — 210.00 AED\n", text(checkout, R.id.lines));
        assertEquals("Total: 420.00 AED", text(checkout, R.id.total));
        click(checkout, R.id.place_order);
        waitFor(checkout::isFinishing);
        assertEquals(0, (int) MainActivity.CART_COUNT.getValue());
        assertEquals("Order 1 placed, total 420.00 AED", ShadowToast.getTextOfLatestToast());
        // Placing the order emptied the cart, so the server answers the cart request with the Cart
        // Empty error.
        assertEquals("Cart Empty", failure(new DataRepository().getCart("u1", "1", "AED")));
    }

    @Test
    public void checkoutWithoutUserOpensLogin() throws Exception {
        signIn();
        addToCart("p2", 1);
        CartActivity cart = openCart(1);
        // Clears the signed-in user's id after the cart has loaded, so checkout finds no user and
        // opens login instead.
        signIn().setUserID(null);
        click(cart, R.id.Btn_checkout);
        assertEquals(LoginActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
        // a reload that brings no items leaves on "Shop now" instead of going on
        ((CartFragment) cart.getSupportFragmentManager().findFragmentById(R.id.fragment)).setupCartData(new CartResponse());
        click(cart, R.id.Btn_checkout);
        assertTrue(cart.isFinishing());
        // Finishing starts nothing further.
        assertNull(nextStarted(cart));
        // the badge follows; waiting also lets the posted count land before the next test
        waitFor(() -> MainActivity.CART_COUNT.getValue() == 0);
    }

    @Test
    public void warningLinesGoToWishlistOrAreDeleted() throws Exception {
        signIn();
        addToCart("p5", 1); // stock 0: a warning line
        addToCart("p2", 1);
        CartActivity cart = openCart(2);
        // A stock-0 line makes checkout show a chooser dialog instead of going to checkout.
        click(cart, R.id.Btn_checkout);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.delete).performClick();
        // Delete removes p5 on the server and leaves only p2, shown as Bag (1).
        waitFor(() -> cartOnServer().getCartItems().size() == 1 && text(cart, R.id.bag_TV).equals("Bag (1)"));
        assertEquals("Item deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());
        click(cart, R.id.Btn_checkout);
        assertEquals(CheckoutActivity2.class.getName(), nextStarted(cart).getComponent().getClassName());
        // The deleted line did not go to the wishlist.
        assertEquals("Wishlist Empty", failure(new DataRepository().getWishlist("u1", "1", "AED")));

        addToCart("p5", 1);
        // A fresh CartActivity loads both lines again.
        CartActivity again = openCart(2);
        click(again, R.id.Btn_checkout);
        // The wishlist button moves p5 out of the cart into u1's wishlist.
        ShadowDialog.getLatestDialog().findViewById(R.id.wishlist).performClick();
        waitFor(() -> text(again, R.id.bag_TV).equals("Bag (1)"));
        assertEquals("added to your wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("p5", new DataRepository().getWishlist("u1", "1", "AED").blockingGet()
                .getWishlistItems().get(0).getProductId());
    }
}
