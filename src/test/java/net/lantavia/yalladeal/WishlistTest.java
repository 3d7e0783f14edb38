/*
 * Robolectric tests of the wishlist fragment shown inside MainActivity. For a signed-in customer,
 * wishlist entries are seeded through DataRepository, and the tests check the listed rows, opening
 * product details, back-stack handling and deletion behind a confirm dialog, down to the empty
 * state. A second test checks the empty wishlist and cart screens for a signed-out user. The
 * static helpers read the list state and the server's count so other tests can reuse them.
 */
package net.lantavia.yalladeal;

import static android.os.Looper.getMainLooper;
import static net.lantavia.yalladeal.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WishlistTest extends ShopTestBase {

    /** Rows the wishlist shows, -1 while it is missing or the loading skeleton stands in. */
    static int rows(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.wishlist_RV);
        // -1 keeps "not ready yet" apart from a genuinely empty list: the loading skeleton swaps
        // in its own adapter, matched here by class name. getChildCount counts laid-out row views,
        // not adapter items.
        return rv == null || rv.getAdapter().getClass().getName().contains("Skeleton") ? -1 : rv.getChildCount();
    }

    /**
     * In the wishlist, the row's addtoWish button removes the item. row is the child index among
     * the visible rows.
     */
    static void deleteRow(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.wishlist_RV)).getChildAt(row).findViewById(R.id.addtoWish).performClick();
    }

    @Test
    public void wishlistListsOpensDetailsAndDeletesAfterConfirm() throws Exception {
        signIn();
        // Seeding goes straight through DataRepository, and blockingGet makes sure both entries
        // exist before the screen loads. Added in this order, p2 is expected as row 0 and p3 as
        // row 1.
        for (String id : new String[]{"p2", "p3"}) {
            AddToCart a = new AddToCart();
            a.setProductId(id);
            a.setCustomerId("u1");
            new DataRepository().addToWishlist(a).blockingGet();
        }
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.wishlist).performClick();
        // The list loads asynchronously, so the test waits for both rows instead of asserting
        // right after the click.
        waitFor(() -> rows(main) == 2);
        // A second click while the fragment is showing must not add a back-stack entry. A single
        // back press then has to leave zero entries.
        main.findViewById(R.id.wishlist).performClick(); // already showing: not pushed again
        shadowOf(getMainLooper()).idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        main.findViewById(R.id.wishlist).performClick();
        waitFor(() -> rows(main) == 2);
        RecyclerView rv = main.findViewById(R.id.wishlist_RV);
        // Row 1 is p3, so its name and its price with the currency code are checked here.
        assertEquals("Denim Jeans", text(rv.getChildAt(1), R.id.product_name));
        assertEquals("89.00 AED", text(rv.getChildAt(1), R.id.product_price));
        rv.getChildAt(1).performClick();
        Intent details = nextStarted(main);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The started intent must carry the clicked row's product id as the product_id extra.
        assertEquals("p3", details.getStringExtra("product_id"));

        deleteRow(main, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is removed before the user confirms: the server still holds both entries while
        // the dialog is open.
        assertEquals(2, wishlistOnServer());
        confirm.findViewById(R.id.confirm_button).performClick();
        // After confirming, one row remains and a toast reports the removal. The former row 1 has
        // moved up to index 0.
        waitFor(() -> rows(main) == 1);
        assertEquals("removed from your wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals("Denim Jeans", text(rv.getChildAt(0), R.id.product_name));

        deleteRow(main, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // the server answers "Wishlist Empty"
        waitFor(() -> main.findViewById(R.id.shoping_empty).getVisibility() == View.VISIBLE);
        // The empty view replaces the list, which is hidden with GONE.
        assertEquals(View.GONE, rv.getVisibility());
        main.findViewById(R.id.Btn_shopping_now).performClick();
        // Shop now must leave no fragment on the back stack.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The arguments are the customer id, a string "1" and the currency, all passed as the app's
     * repository expects. Note that an empty wishlist makes the server answer an error rather than
     * an empty list.
     */
    static int wishlistOnServer() {
        return new DataRepository().getWishlist("u1", "1", "AED").blockingGet().getWishlistItems().size();
    }

    @Test
    public void signedOutCartAndWishlistAreEmpty() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.wishlist).performClick();
        // The empty view lives in the fragment's layout, so the test first waits for it to exist
        // at all.
        waitFor(() -> main.findViewById(R.id.shoping_empty) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shoping_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wishlist_RV).getVisibility());

        main.findViewById(R.id.cart).performClick();
        // The cart activity is launched with the exact intent that main started.
        CartActivity cart = launch(CartActivity.class, nextStarted(main));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.shoping_empty).getVisibility());
        assertEquals("Shop now", text(cart, R.id.Btn_checkout));
        // Neither empty screen may show a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
