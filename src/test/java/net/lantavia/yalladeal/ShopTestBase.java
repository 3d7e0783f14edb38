package net.lantavia.yalladeal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.stub.ShopServer;
import net.lantavia.yalladeal.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gives every test a fresh stand-in server, points the app at it, and does the Android system's
 * part (the manifest's providers) that Robolectric leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startShop() throws Exception {
        server = new ShopServer();
        server.start();
        DataRepository.setBaseUrl(server.url());
        Robolectric.setupContentProvider(PicassoProvider.class, "net.lantavia.yalladeal.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "net.lantavia.yalladeal.FacebookInitProvider");
        MainActivity.CART_COUNT.setValue(0);
    }

    @After
    public void stopShop() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as the seeded user, as LoginActivity would. */
    protected static PrefManger signIn() {
        PrefManger prefManger = new PrefManger(app());
        prefManger.setUserID("u1");
        return prefManger;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper while the requests go to the server, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
