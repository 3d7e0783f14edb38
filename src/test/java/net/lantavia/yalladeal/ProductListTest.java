/*
 * Covers the brands and vendors lists, the product lists of a vendor, brand or category, and
 * sorting, filtering and search, all driven through real activities against the test server. Lists
 * load a page at a time when scrolled to the end. shown tells the loading skeleton from real rows,
 * and stopsAt checks that an empty page ends the paging. Results from the sort and filter screens
 * are passed back to the product list by hand with receiveResult, because Robolectric does not
 * deliver them itself. Counts such as 20 and 30 brands or 6 and 9 products follow the pages the
 * server holds.
 */
package net.lantavia.yalladeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.stream.IntStream;

import net.lantavia.yalladeal.data.models.CategoryProducts;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.data.models.SortModel;
import net.lantavia.yalladeal.ui.brands.BrandsActivity;
import net.lantavia.yalladeal.ui.brands.BrandsAdapter;
import net.lantavia.yalladeal.ui.filter.FilterActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.productDetails.ProductDetailsActivity;
import net.lantavia.yalladeal.ui.products.ProductsActivity;
import net.lantavia.yalladeal.ui.products.ProductsFragment;
import net.lantavia.yalladeal.ui.search.SearchActivity;
import net.lantavia.yalladeal.ui.sort.SortActivity;
import net.lantavia.yalladeal.ui.vendors.VendorsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 2-7: brands, vendors, product lists, sort, filter and search. */
public class ProductListTest extends ShopTestBase {

    /** The intent `from` started last, checked to open `type`. */
    private static Intent opened(Activity from, Class<?> type) {
        // nextStarted takes the intent off the shadow's queue, so each call moves on to the next
        // started activity.
        Intent i = nextStarted(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Launches the checked intent as a set-up activity, so the test can work on the screen it
     * opens.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return launch(type, opened(from, type));
    }

    private static ProductsActivity products(String id, String type) {
        // ProductsActivity takes the id of a category, brand or vendor plus a type; the tests pass
        // null as the type for a category.
        return launch(ProductsActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
    }

    /** Items the list shows, -1 while the loading skeleton stands in. */
    private static int shown(RecyclerView l) {
        // While loading, the list holds an adapter whose class name contains "Skeleton", so its
        // item count would not be real rows; -1 keeps it apart from an empty list's 0.
        return l.getAdapter().getClass().getName().contains("Skeleton") ? -1 : l.getAdapter().getItemCount();
    }

    private static String name(RecyclerView l, int position) {
        // Only holders that are laid out can be found, so a row scrolled off screen also gives
        // null here.
        RecyclerView.ViewHolder h = l.findViewHolderForAdapterPosition(position);
        TextView t = h == null ? null : h.itemView.findViewById(R.id.product_name); // null in a skeleton row
        return t == null ? null : t.getText().toString();
    }

    private static <T> T json(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** The resource a row's image came from: -1 for a loaded logo, 0 for none. */
    private static int imageRes(RecyclerView l, int row) {
        ImageView image = l.getChildAt(row).findViewById(R.id.image);
        // getCreatedFromResId gives -1 for a drawable not made from a resource, such as a
        // downloaded logo, so resource ids and logos can be told apart.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void tap(RecyclerView l, int position) {
        l.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the end of the list as a finger would. */
    private static void toEnd(RecyclerView l) {
        // The small upward scroll, the long one and the one-pixel smooth scroll back give the
        // list's scroll listeners motion that ends at the last row, as a swipe would.
        l.scrollBy(0, -10);
        l.scrollBy(0, 10000);
        l.smoothScrollBy(0, -1);
    }

    /** With n items shown, the end asks for one more page (the bar shows); it is empty, and then no more. */
    private static void stopsAt(int n, RecyclerView l, View bar) throws InterruptedException {
        // The wait for n rows with the bar hidden ensures no request is still running, so the next
        // end scroll starts a fresh one.
        waitFor(() -> shown(l) == n && bar.getVisibility() == View.GONE);
        toEnd(l);
        // The bar turns visible as soon as the scroll asks for the next page, before any reply is
        // read.
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> bar.getVisibility() == View.GONE);
        toEnd(l);
        // After the empty page, scrolling to the end again starts no request, and the count stays
        // n.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(n, shown(l));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp") // short: page 0 does not all show, page 1 waits for a scroll
    public void brandsPageAndOpenTheirProducts() throws Exception {
        MainActivity m = launch(MainActivity.class, new Intent());
        m.findViewById(R.id.brands).performClick();
        BrandsActivity b = next(m, BrandsActivity.class);
        RecyclerView l = b.findViewById(R.id.brandsList);
        // Page 0 holds 20 brands; on this short screen page 1 comes only after a scroll, adding 10
        // for 30.
        waitFor(() -> shown(l) == 20);
        toEnd(l);
        waitFor(() -> shown(l) == 30);
        // Position 19 is the twentieth brand, b20, and its intent also names the type "brands".
        tap(l, 19);
        Intent i = opened(b, ProductsActivity.class);
        assertEquals("b20", i.getStringExtra("id"));
        assertEquals("brands", i.getStringExtra("type"));
        // rows bound again for brands without a logo show the placeholder, not the logo they had
        l.scrollToPosition(0);
        // Every visible row must first show a loaded logo (-1), so that the views being rebound
        // below had a logo before.
        waitFor(() -> l.getChildCount() > 0 && IntStream.range(0, l.getChildCount()).allMatch(r -> imageRes(l, r) == -1));
        ((BrandsAdapter) l.getAdapter()).setList(json("[{id:'b1'},{id:'b2'}]", new TypeToken<List<HomePageCategoryWithProducts>>() {}));
        // setList replaced the list with two brands that have no image. Their rows reuse views
        // that held logos, and each must now show the placeholder resource.
        waitFor(() -> l.getChildCount() == 2);
        assertEquals(R.drawable.place_holder, imageRes(l, 0));
        assertEquals(R.drawable.place_holder, imageRes(l, 1));
    }

    @Test
    public void vendorsPageInThreeColumnsAndOpenTheirProducts() throws Exception {
        MainActivity m = launch(MainActivity.class, new Intent());
        m.findViewById(R.id.vendors).performClick();
        VendorsActivity v = next(m, VendorsActivity.class);
        RecyclerView l = v.findViewById(R.id.brandsList);
        waitFor(() -> shown(l) == 20);
        // Vendors are laid out in a grid of 3 columns; brands are not checked for this.
        assertEquals(3, ((GridLayoutManager) l.getLayoutManager()).getSpanCount());
        toEnd(l);
        // Page 1 adds 5 vendors to the 20 of page 0, for 25.
        waitFor(() -> shown(l) == 25);
        tap(l, 19);
        Intent i = opened(v, ProductsActivity.class);
        assertEquals("v20", i.getStringExtra("id"));
        assertEquals("vendors", i.getStringExtra("type"));
    }

    @Test
    public void productListsOfAVendorAndACategory() throws Exception {
        VendorsActivity v = launch(VendorsActivity.class, new Intent());
        RecyclerView vl = v.findViewById(R.id.brandsList);
        waitFor(() -> shown(vl) == 20);
        // The first vendor, v1, whose product list has 5 products and three slides; a vendor's
        // list keeps the filter hidden.
        tap(vl, 0);
        ProductsActivity p = next(v, ProductsActivity.class);
        RecyclerView s = p.findViewById(R.id.sliderList), l = p.findViewById(R.id.main_recycler);
        waitFor(() -> shown(l) == 5 && s.getVisibility() == View.VISIBLE);
        assertEquals(3, s.getAdapter().getItemCount());
        assertEquals(View.GONE, p.findViewById(R.id.filter_root).getVisibility());
        tap(l, 0);
        assertEquals("p1", opened(p, ProductDetailsActivity.class).getStringExtra("product_id"));
        // The second slide is scrolled into view so that its holder exists before the tap; it
        // opens category c1 with no type.
        s.scrollToPosition(1);
        waitFor(() -> s.findViewHolderForAdapterPosition(1) != null);
        tap(s, 1);
        ProductsActivity c = next(p, ProductsActivity.class);
        assertEquals("c1", c.getIntent().getStringExtra("id"));
        assertNull(c.getIntent().getStringExtra("type"));
        RecyclerView cl = c.findViewById(R.id.main_recycler);
        // A category's list shows the filter once its first page has arrived; page 1 then grows
        // its 6 products to 9.
        waitFor(() -> shown(cl) == 6 && c.findViewById(R.id.filter_root).getVisibility() == View.VISIBLE);
        toEnd(cl);
        waitFor(() -> shown(cl) == 9);
    }

    @Test
    public void pagingStopsOnAnEmptyPage() throws Exception {
        BrandsActivity b = launch(BrandsActivity.class, new Intent()); // all of page 0 shows: page 1 follows
        // Brands end at 30 with the bar named _bar, the same view vendors use.
        stopsAt(30, b.findViewById(R.id.brandsList), b.findViewById(R.id._bar));
        VendorsActivity v = launch(VendorsActivity.class, new Intent());
        RecyclerView vl = v.findViewById(R.id.brandsList);
        waitFor(() -> shown(vl) == 20);
        // Vendors need one end scroll to reach 25 before the empty page is asked for.
        toEnd(vl);
        stopsAt(25, vl, v.findViewById(R.id._bar));
        ProductsActivity p = products("c1", null);
        RecyclerView l = p.findViewById(R.id.main_recycler);
        waitFor(() -> shown(l) == 6);
        toEnd(l);
        // Product lists use progress_bar as their paging bar; page 1 has taken c1 from 6 to 9
        // before the check.
        stopsAt(9, l, p.findViewById(R.id.progress_bar));
    }

    @Test
    public void slidesOpenAProductOrALink() throws Exception {
        ProductsActivity p = products("v1", "vendors");
        RecyclerView s = p.findViewById(R.id.sliderList);
        waitFor(() -> s.findViewHolderForAdapterPosition(0) != null);
        // The first slide links to a product and opens details, while the third links to a page
        // opened with ACTION_VIEW.
        tap(s, 0);
        assertEquals("p1", opened(p, ProductDetailsActivity.class).getStringExtra("product_id"));
        s.scrollToPosition(2);
        waitFor(() -> s.findViewHolderForAdapterPosition(2) != null);
        tap(s, 2);
        Intent i = nextStarted(p);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.url() + "pages/offers", i.getDataString());
    }

    @Test
    public void sortReloadsTheListSorted() throws Exception {
        ProductsActivity p = products("c1", null);
        RecyclerView l = p.findViewById(R.id.main_recycler);
        // Before sorting, the server's default order puts Cotton T-Shirt first.
        waitFor(() -> "Cotton T-Shirt".equals(name(l, 0)));
        p.findViewById(R.id.sort_root).performClick();
        Intent i = opened(p, SortActivity.class);
        SortActivity s = launch(SortActivity.class, i);
        RadioGroup g = s.findViewById(R.id.radio_group);
        waitFor(() -> g.getChildCount() == 5);
        // The fifth option's id, 5, must come back as the sort_by extra, and the screen finishes.
        g.getChildAt(4).performClick(); // Price: High to Low
        s.findViewById(R.id.BTN_result).performClick();
        assertTrue(s.isFinishing());
        assertEquals("5", shadowOf(s).getResultIntent().getStringExtra("sort_by"));
        // The list receives the result with the same intent it started, then reloads from page 0
        // in the new order.
        shadowOf(p).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> "Running Shoes".equals(name(l, 0)));
        toEnd(l); // the next page keeps the order
        waitFor(() -> shown(l) == 9);
        l.scrollToPosition(8);
        // Sorted by price from high to low across both pages, Cotton T-Shirt ends up last, at
        // position 8 of 9.
        waitFor(() -> "Cotton T-Shirt".equals(name(l, 8)));
        // left as it is, the first option gives its own id
        server.stop(); // the options below are the only ones
        // Launched with the server stopped, so only the two options given to setUpSortList appear.
        SortActivity t = launch(SortActivity.class, new Intent());
        t.setUpSortList(json("[{id:'4',name:'Price: Low to High'},{id:'5',name:'Price: High to Low'}]",
                new TypeToken<List<SortModel.SortItemsModel>>() {}));
        t.findViewById(R.id.BTN_result).performClick();
        // Nothing was chosen, so the first option's id, 4, is returned.
        assertEquals("4", shadowOf(t).getResultIntent().getStringExtra("sort_by"));
    }

    @Test
    public void filterShowsASubcategoryAndClearingReloads() throws Exception {
        ProductsActivity g = products("c3", null); // no subcategories: no filter
        waitFor(() -> shown(g.findViewById(R.id.main_recycler)) == 3);
        assertEquals(View.GONE, g.findViewById(R.id.filter_root).getVisibility());
        ProductsActivity p = products("c1", null);
        RecyclerView l = p.findViewById(R.id.main_recycler);
        View filter = p.findViewById(R.id.filter_root), spinner = p.findViewById(R.id.progress_bar);
        waitFor(() -> shown(l) == 6 && filter.getVisibility() == View.VISIBLE);
        filter.performClick();
        Intent i = opened(p, FilterActivity.class);
        FilterActivity f = launch(FilterActivity.class, i);
        ListView fl = f.findViewById(R.id.filter_list);
        // Position 1 of the filter list holds the subcategory Women; clicking it finishes the
        // screen with noFilter false.
        assertEquals("Women", fl.getAdapter().getItem(1));
        fl.performItemClick(null, 1, 1);
        waitFor(f::isFinishing);
        assertFalse(shadowOf(f).getResultIntent().getBooleanExtra("noFilter", true));
        shadowOf(p).receiveResult(i, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The filtered list shows the 3 products of that subcategory, with Summer Dress first.
        waitFor(() -> shown(l) == 3 && "Summer Dress".equals(name(l, 0)));
        toEnd(l); // a filtered list does not page
        assertEquals(View.GONE, spinner.getVisibility());
        filter.performClick();
        f = launch(FilterActivity.class, opened(p, FilterActivity.class));
        f.findViewById(R.id.clear_btn).performClick();
        // Clearing returns noFilter true, and the list reloads unfiltered: 6 products again, with
        // Cotton T-Shirt first.
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra("noFilter", false));
        shadowOf(p).receiveResult(i, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        waitFor(() -> shown(l) == 6 && "Cotton T-Shirt".equals(name(l, 0)));
        server.stop(); // no first page: nothing to filter yet
        assertEquals(View.GONE, products("c1", null).findViewById(R.id.filter_root).getVisibility());
        // nor with a brand's first page that brings no subcategories
        ProductsActivity b = products("b2", "brands");
        ((ProductsFragment) b.getSupportFragmentManager().findFragmentById(R.id.container))
                .SetupProductsRV(json("{}", new TypeToken<CategoryProducts>() {}));
        // SetupProductsRV is given a page parsed from empty JSON, with no fields at all, and the
        // filter must stay hidden.
        assertEquals(View.GONE, b.findViewById(R.id.filter_root).getVisibility());
    }

    @Test
    public void searchIconOpensSearchWhichFindsTheText() throws Exception {
        ProductsActivity p = products("b2", "brands");
        // Brand b2 lists 3 products, which shows the search icon's screen is opened from a loaded
        // list.
        waitFor(() -> shown(p.findViewById(R.id.main_recycler)) == 3);
        p.findViewById(R.id.search).performClick();
        SearchActivity s = next(p, SearchActivity.class);
        EditText t = s.findViewById(R.id.searchTxt);
        RecyclerView l = s.findViewById(R.id.main_recycler);
        // the whole catalogue first; the text listener is attached on the io thread
        waitFor(() -> shown(l) == 6 && !shadowOf(t).getWatchers().isEmpty());
        // The text "ca" matches three products, each in a different category, with Silk Scarf
        // first; the catalogue holds 6 in all.
        t.setText("ca"); // Silk Scarf, Phone Case, Greeting Card: three categories
        waitFor(() -> shown(l) == 3 && "Silk Scarf".equals(name(l, 0)));
    }
}
