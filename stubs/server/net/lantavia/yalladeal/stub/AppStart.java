package net.lantavia.yalladeal.stub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, under Robolectric, which stands in for the Android host: starts the stand-in shop
 * server, points the app at it, creates the manifest's providers as the system would, launches
 * MainActivity and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer();
        server.start();
        DataRepository.setBaseUrl(server.url());
        Robolectric.setupContentProvider(PicassoProvider.class, "net.lantavia.yalladeal.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "net.lantavia.yalladeal.FacebookInitProvider");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Shop server: " + server.url());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("[" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
