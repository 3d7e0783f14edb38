/*
 * Robolectric tests of the main screen. The first test checks that four of its buttons each start
 * their own activity, that the wishlist button swaps a fragment into the same activity, and that
 * the cart badge shows MainActivity.CART_COUNT. The second test checks that a language switch is
 * saved through PrefManger and that an activity already stopped behind is rebuilt in the new
 * language when it comes back.
 */
package net.lantavia.yalladeal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.brands.BrandsActivity;
import net.lantavia.yalladeal.ui.cart.CartActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;
import net.lantavia.yalladeal.ui.search.SearchActivity;
import net.lantavia.yalladeal.ui.vendors.VendorsActivity;
import net.lantavia.yalladeal.ui.wishlist.WishlistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ShopTestBase {
    @Test
    public void mainLeadsToScreensAndBadgeFollowsCartCount() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // ids and screens are parallel arrays: the button at index i must start the activity at
        // index i, so a new button needs its screen at the same index.
        int[] ids = {R.id.brands, R.id.vendors, R.id.search, R.id.cart};
        Class<?>[] screens = {BrandsActivity.class, VendorsActivity.class, SearchActivity.class, CartActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // The wishlist starts no activity; its fragment goes into R.id.fragment, and the looper
        // has to be idled so the fragment transaction commits before findFragmentById runs.
        main.findViewById(R.id.wishlist).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof WishlistActivity);
        // The badge is read straight after setValue with no looper idle, so the screen must update
        // the badge text inside that call.
        MainActivity.CART_COUNT.setValue(3);
        assertEquals("3", text(main, R.id.cart_badge));
    }

    @Test
    public void languageSwitchIsSavedAndScreenBehindRecreatesInIt() {
        ActivityController<MainActivity> behind = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = behind.get();
        // A stop and restart while the language is unchanged must give back the same instance.
        behind.pause().stop().restart();
        shadowOf(getMainLooper()).idle();
        assertSame(first, behind.get()); // same language: no rebuild on return
        // behind is left stopped, so it plays the screen under front while the language changes.
        behind.start().resume().pause().stop();

        ActivityController<MainActivity> front = Robolectric.buildActivity(MainActivity.class).setup();
        // The click saves the language and re-renders the front screen, and the idle lets that
        // work finish before the checks.
        front.get().findViewById(R.id.language).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("ar", new PrefManger(app()).getAppLanguage());
        assertEquals("الماركات", text(front.get(), R.id.brands));

        // Restarting behind after the switch must rebuild it: a new instance with Arabic labels.
        behind.restart();
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, behind.get());
        assertEquals("الماركات", text(behind.get(), R.id.brands));
    }

    /**
     * Throws ClassCastException if id is not a TextView.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
