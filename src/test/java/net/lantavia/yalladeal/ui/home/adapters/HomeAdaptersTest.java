/*
 * A Robolectric test that binds the home screen's adapters together in one RecyclerView inside a
 * live MainActivity: a banner adapter, a category-section adapter with a nested product strip, and
 * a flash-sale adapter. It checks the bound texts, sizes and badge drawable, and records each
 * listener callback in a list to check the click order. Finally it rebinds the section row with
 * other data to make sure a reused row shows only the new section's content.
 */
package net.lantavia.yalladeal.ui.home.adapters;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.ShopTestBase;
import net.lantavia.yalladeal.data.models.Home.HomePageCategoryWithProducts;
import net.lantavia.yalladeal.data.models.Home.SiteMenu;
import net.lantavia.yalladeal.ui.main.MainActivity;

import org.junit.Test;

public class HomeAdaptersTest extends ShopTestBase {
    @Test
    public void homeAdaptersBindAndReportClicks() {
        MainActivity main = launch(MainActivity.class, new Intent());
        List<String> clicks = new ArrayList<>();
        // Gson's fromJson reads this relaxed JSON, with unquoted names and single-quoted strings.
        List<SiteMenu> menus = new Gson().fromJson("[{id:'m1',name:'Men'}]", new TypeToken<List<SiteMenu>>() {}.getType());
        List<HomePageCategoryWithProducts> sections = new Gson().fromJson(
                "[{id:'c1',name:'Fashion',flag:'New',flagStyle:'red',products:[{id:'p1',name:'Shirt',price:'10 AED'}]}]",
                new TypeToken<List<HomePageCategoryWithProducts>>() {}.getType());
        // Both callbacks append to clicks, so the final list also shows the order in which the
        // callbacks fired.
        CategoryWithProductsAdapter sectionsAdapter = new CategoryWithProductsAdapter(main, sections, new CategoryWithProductsAdapter.mListener() {
            public void onCategoryClicked(HomePageCategoryWithProducts item) { clicks.add(item.getId()); }
            public void onProductClicked(String id) { clicks.add(id); }
        });
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // The ConcatAdapter stacks the three adapters: position 0 is the one banner, position 1 is
        // the one section, and the flash-sale rows follow.
        list.setAdapter(new ConcatAdapter(
                new BloggersRecyclerAdapter(main, menus, (name, id) -> clicks.add(name + id)),
                sectionsAdapter,
                new FlashSaleAdapter(main)));
        // The first layout binds the section row and its nested strip. The idle runs the strip's
        // posted adapter setup, and the second layout lays out the strip's children.
        main.setContentView(list);
        layout(list);
        shadowOf(getMainLooper()).idle(); // the nested strip gets its adapter
        layout(list);

        View blogger = list.getChildAt(0), section = list.getChildAt(1);
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        assertEquals("Men", text(blogger, R.id.TV_cat_name));
        // The banner height is a quarter of the display height, using integer division, so for
        // example 1920 px gives 480.
        assertEquals(metrics.heightPixels / 4, blogger.findViewById(R.id.banner).getLayoutParams().height);
        blogger.findViewById(R.id.banner).performClick();

        assertEquals("Fashion", text(section, R.id.categories_title));
        TextView badge = section.findViewById(R.id.TV_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("New", badge.getText().toString());
        // flagStyle 'red' has to pick the badge_red drawable as the badge background.
        assertEquals(R.drawable.badge_red, shadowOf(badge.getBackground()).getCreatedFromResId());
        section.performClick();
        RecyclerView strip = section.findViewById(R.id.recyclerView);
        assertEquals("Shirt", text(strip.getChildAt(0), R.id.product_name));
        strip.getChildAt(0).performClick();
        // The banner callback gets the name and the id, joined here as "Men" + "m1". Then come the
        // section click and the product click.
        assertEquals(List.of("Menm1", "c1", "p1"), clicks);

        // 1 banner + 1 section = 2, so the flash-sale adapter must report 7 rows to reach a total
        // of 9.
        assertEquals(9, list.getAdapter().getItemCount());
        TextView oldPrice = list.getChildAt(2).findViewById(R.id.old_price);
        // The flash-sale row's old price must carry the strike-through paint flag.
        assertNotEquals(0, oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // a row bound again for another section shows that section's products and badge
        sectionsAdapter.setList(new Gson().fromJson("[{id:'c2',name:'Books',products:[{id:'p2',name:'Novel'}]}]",
                new TypeToken<List<HomePageCategoryWithProducts>>() {}.getType()));
        layout(list);
        // The row at position 1 must be the same view object, so badge and strip, captured
        // earlier, still point at the rebound row.
        assertEquals(section, list.getChildAt(1));
        assertEquals("Books", text(section, R.id.categories_title));
        // The new section has no flag, so the badge left over from the last binding must be
        // hidden.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("Novel", text(strip.getChildAt(0), R.id.product_name));
    }

    private static void layout(View v) {
        // Both sizes are exact, and the 10000 px height leaves room for every row, because
        // RecyclerView only creates the children that fit.
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10000, MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 10000);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
