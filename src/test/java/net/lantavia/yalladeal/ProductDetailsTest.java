/*
 * Exercises the product details screen against the test server: what it shows for a product, the
 * activities its buttons start, and the price request after each option change. It also covers
 * adding to the cart and wishlist, notify-me for a product out of stock, and uploads that become
 * option values. Static helpers open the screen, read text, tap list rows and check the next
 * started intent, while pick and choose wrap one user action with the waits it needs. Options are
 * reached by their index among the root layout's children, so the indices follow the options the
 * screen builds for p1.
 */
package net.lantavia.yalladeal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.login.LoginActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.productDetails.*;
import net.lantavia.yalladeal.ui.products.ProductsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailsTest extends ShopTestBase {

    @After
    public void rx() {
        // Clears the io scheduler handler that the wishlist test installs, so later tests run
        // requests on background threads again.
        RxJavaPlugins.reset();
    }

    /** Opens the details of a product as ProductsFragment does, and waits for them. */
    static ActivityController<ProductDetailsActivity> open(String id) throws Exception {
        // The details screen reads the product id from this extra; the id must be one the server
        // knows, or the name never fills and the wait fails.
        Intent i = new Intent(app(), ProductDetailsActivity.class).putExtra("product_id", id);
        ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class, i).setup();
        // The name view is filled only once the product response has been bound, so a non-empty
        // name marks the screen as loaded.
        waitFor(() -> c.get().findViewById(R.id.product_name) != null && !s(c.get(), R.id.product_name).isEmpty());
        return c;
    }

    static String s(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Like nextStarted, but also asserts the target class. Each call takes the next intent off the
     * shadow's queue, so a second call returns the one started after it.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = nextStarted(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void tap(View list, int i) {
        // A recycler view creates no child rows until it is measured and laid out, so a fixed 1000
        // by 600 box is forced first; index i must be a row that fits in it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 600);
        ((RecyclerView) list).getChildAt(i).performClick();
    }

    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The option lines of the first cart line, as the server stored them. */
    static String cartOptions() {
        // Asks the server directly, blocking, for the cart of user u1 in AED. Only the first
        // line's option text is returned, so each calling test leaves a single line in the cart.
        return new DataRepository().getCart("u1", null, "AED").blockingGet().getCartItems().get(0).getAttributeInfo();
    }

    @Test
    public void detailsShowTheProductAndOpenItsPages() throws Exception {
        ProductDetailsActivity a = open("p1").get();
        assertEquals("Personalised Gift Box", s(a, R.id.product_name));
        // The shown price is the sale price; the struck-through 150.00 minus 120.00 gives the
        // 30.00 saving, and 30 of 150 is the -20% badge.
        assertEquals("120.00 AED", s(a, R.id.product_price));
        TextView old = a.findViewById(R.id.product_price_sale);
        assertEquals("150.00 AED", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("SKU: SKU-P1", s(a, R.id.product_sku));
        assertEquals("In stock", s(a, R.id.TV_product_status));
        assertEquals("New", s(a, R.id.TV_badge));
        assertEquals("-20%", s(a, R.id.TV_discount_badge));
        assertEquals("You save 30.00 AED", s(a, R.id.saleTxt));
        assertEquals("Sold by Vendor 1", s(a, R.id.text_note));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.related_RV)).getAdapter().getItemCount());
        // The second related row opens another details screen, carrying its id in the same extra
        // that open uses.
        tap(a.findViewById(R.id.related_RV), 1);
        assertEquals("p12", next(a, ProductDetailsActivity.class).getStringExtra("product_id"));
        // the slider: two pictures, so two dots; a tap opens the gallery there
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.home_fragment_tab_indicator)).getChildCount());
        tap(a.findViewById(R.id.viewpager), 0);
        Intent g = next(a, GalleryActivity.class);
        // The index of the tapped slide travels to the gallery, here 0 for the first picture; -1
        // would mean the extra was missing.
        assertEquals(0, g.getIntExtra("position", -1));
        GalleryActivity gallery = launch(GalleryActivity.class, g);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.gallery_RV)).getAdapter().getItemCount());

        assertEquals("Vendor 1", s(a, R.id.vendorName));
        click(a, R.id.vendorProfile);
        Intent v = next(a, ProductsActivity.class);
        assertEquals("vendors", v.getStringExtra("type"));
        assertEquals("v1", v.getStringExtra("id"));

        click(a, R.id.share);
        // Sharing starts a chooser, so the shared text sits on the inner intent carried in
        // EXTRA_INTENT.
        Intent sent = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "pages/product-p1", sent.getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.description_root);
        Intent d = next(a, WebViewActivity.class);
        assertEquals("Description", d.getStringExtra("title"));
        // The description travels as HTML data in the intent, while the size guide below loads a
        // server page into the web view.
        assertTrue(d.getStringExtra("data").contains("Personalised Gift Box"));
        click(a, R.id.policy_root);
        assertEquals("Return policy", next(a, WebViewActivity.class).getStringExtra("title"));
        click(a, R.id.size_guid_root);
        WebViewActivity w = launch(WebViewActivity.class, next(a, WebViewActivity.class));
        assertEquals("Size guide", s(w, R.id.title));
        assertEquals(server.url() + "pages/size-guide", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Runs one choice and waits for the server's price of the combination. */
    static void pick(Activity a, Runnable choice, String price) throws Exception {
        // Runs the choice, then idles the looper so its listeners fire. The wait needs both the
        // hidden progress bar and the expected price, because when the price does not change the
        // old text would match before the request ends.
        choice.run();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && s(a, R.id.product_price).equals(price + " AED"));
    }

    @Test
    public void everyChoiceAsksThePriceOfTheCombination() throws Exception {
        // Signed in first, so adding to the bag stores the line instead of opening the login
        // screen.
        signIn();
        ProductDetailsActivity a = open("p1").get();
        LinearLayout r = a.findViewById(R.id.root);
        // The children of the root layout hold the box and font spinners, radio groups for
        // wrapping and size, lists for pattern and colour, two check boxes, text fields, and a
        // date row.
        Spinner box = (Spinner) r.getChildAt(6);
        View colour = r.getChildAt(16);
        CheckBox chocolates = (CheckBox) r.getChildAt(18);
        EditText engraving = (EditText) r.getChildAt(1);
        pick(a, () -> { }, "120.00"); // laid out, the box reports its first value
        pick(a, () -> box.setSelection(1, false), "135.00"); // Wooden +15
        // Traced: base 120 plus Wooden 15 is 135, and gift paper adds 5 for 140. Going back to
        // Standard drops the 15, giving 125, and size L adds 10 for 135.
        pick(a, () -> ((RadioGroup) r.getChildAt(8)).getChildAt(1).performClick(), "140.00"); // Gift paper +5
        pick(a, () -> box.setSelection(0, false), "125.00"); // Standard replaces Wooden
        pick(a, () -> ((RadioGroup) r.getChildAt(10)).getChildAt(2).performClick(), "135.00"); // size L +10
        pick(a, () -> tap(r.getChildAt(12), 1), "138.00"); // Stripes +3
        pick(a, () -> tap(colour, 1), "140.00"); // Blue +2
        pick(a, () -> tap(colour, 2), "138.00"); // Black replaces Blue
        // Traced on: 138 plus 20 is 158, the second box (Balloon) adds 8 for 166, and unchecking
        // the first leaves 146. The text fields, the date and the font below add nothing.
        pick(a, () -> chocolates.setChecked(true), "158.00"); // +20
        pick(a, () -> ((CheckBox) r.getChildAt(19)).setChecked(true), "166.00"); // +8
        pick(a, () -> chocolates.setChecked(false), "146.00");
        pick(a, () -> engraving.setText("Hi"), "146.00");
        pick(a, () -> engraving.setText(" "), "146.00"); // blank drops the engraving
        pick(a, () -> ((EditText) r.getChildAt(4)).setText("Love"), "146.00");
        // The date row opens a DatePickerDialog, whose updateDate counts months from 0, so month 0
        // reaches the cart as month 01.
        r.getChildAt(14).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 5);
        pick(a, () -> date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick(), "146.00");
        pick(a, () -> ((Spinner) r.getChildAt(23)).setSelection(1, false), "146.00"); // font Script
        click(a, R.id.Btn_addToBag);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
        // The cart text joins the options with <br />; the blanked engraving and the unchecked
        // chocolates are absent from it.
        assertEquals("Card message: Love<br />Box: Standard<br />Wrapping: Gift paper<br />Size: L<br />Pattern: Stripes"
                + "<br />Delivery date: 2030-01-05<br />Colour: Black<br />Extras: Balloon<br />Font: Script", cartOptions());
    }

    @Test
    public void addToCartCountsOneMoreOrAsksToSignIn() throws Exception {
        ActivityController<ProductDetailsActivity> c = open("p2");
        ProductDetailsActivity a = c.get();
        // Nobody is signed in yet, so the button opens the login screen instead of adding
        // anything.
        click(a, R.id.Btn_addToBag);
        next(a, LoginActivity.class);
        signIn();
        AddToCart two = new AddToCart();
        two.setCustomerId("u1");
        two.setProductId("p2");
        two.setQuantity("2");
        // Puts two of p2 into u1's cart directly on the server, so the count of 2 after resuming
        // can only come from the server's cart.
        new DataRepository().addToCart(two).blockingGet();
        c.pause().resume(); // back from signing in: the count is the cart's
        waitFor(() -> MainActivity.CART_COUNT.getValue() == 2);
        click(a, R.id.Btn_addToBag);
        // The tap adds one more, making 3, which the badge must show; the dialog's go-to-bag
        // button then opens the cart screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog && MainActivity.CART_COUNT.getValue() == 3);
        assertEquals("3", s(a, R.id.hotlist_hot));
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_go_to_bag).performClick();
        next(a, CartActivity.class);
    }

    @Test
    public void heartAddsAndRemovesByWishlistId() throws Exception {
        // requests run in turn, so the wishlist id is known before the second tap
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ProductDetailsActivity a = open("p1").get();
        click(a, R.id.addtoWish);
        next(a, LoginActivity.class);
        signIn();
        click(a, R.id.addtoWish);
        toast("Personalised Gift Box added to your wishlist");
        // The second tap on the heart removes the item by the wishlist id that the first response
        // returned.
        click(a, R.id.addtoWish);
        toast("Personalised Gift Box removed from your wishlist");
    }

    @Test
    public void notifyMeShowsTheServersMessage() throws Exception {
        // The language is set before the screen opens, so its own strings come out in Arabic while
        // the vendor name stays as the server sends it.
        new PrefManger(app()).setAppLanguage("ar");
        ProductDetailsActivity a = open("p5").get();
        assertEquals("يباع من Vendor 3", s(a, R.id.text_note)); // the note in the app language
        // p5 is out of stock, so the add button is hidden and notify-me is used instead.
        assertEquals(View.GONE, a.findViewById(R.id.Btn_addToBag).getVisibility());
        click(a, R.id.Btn_notifyME);
        next(a, LoginActivity.class);
        signIn();
        click(a, R.id.Btn_notifyME);
        toast("We will let you know when Silk Scarf is back in stock");
    }

    static void choose(ProductDetailsActivity a, View upload, String name, int size) throws Exception {
        // Writes a file of the given number of zero bytes to the cache directory. It then answers
        // the picker that the upload button started, with RESULT_OK and the file's URI.
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[size]);
        }
        upload.findViewById(R.id.upload_btn).performClick();
        // receiveResult needs the intent the activity started for a result, which is taken here
        // from the shadow's queue.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void uploadedFilesUrlBecomesTheOptionValue() throws Exception {
        signIn();
        ProductDetailsActivity a = open("p1").get();
        View up = ((LinearLayout) a.findViewById(R.id.root)).getChildAt(21);
        // SDK 35 never grants the storage permission to this app; the chooser opens without it
        TextView name = up.findViewById(R.id.upload_file_name);
        // 2 << 20 is 2,097,152 bytes, which the screen refuses with a toast and leaves the file
        // name empty.
        choose(a, up, "big.png", 2 << 20);
        toast("The file is too large");
        assertEquals("", name.getText().toString());
        // A 100-byte file is accepted: its name shows at once, and the remove button appears once
        // the upload has finished.
        choose(a, up, "photo.png", 100);
        assertEquals("photo.png", name.getText().toString());
        waitFor(() -> up.findViewById(R.id.upload_remove).getVisibility() == View.VISIBLE);
        click(a, R.id.Btn_addToBag);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
        // The uploaded file's server URL becomes the option's value, while Box and Font keep their
        // first values.
        assertEquals("Your photo: " + server.url() + "files/1/photo.png<br />Box: Standard<br />Font: Serif", cartOptions());
    }
}
