/*
 * Drives sign-in and three failure paths against the test server: a good sign-in stores the user
 * id and closes the screen, and an empty field or a refused password only shows a toast. An
 * unreachable server shows a dialog on the brands screen, and a stored id the server does not know
 * is cleared when the wishlist opens. Each asynchronous result is polled with waitFor, which idles
 * the main looper between checks.
 */
package net.lantavia.yalladeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.brands.BrandsActivity;
import net.lantavia.yalladeal.ui.login.LoginActivity;
import net.lantavia.yalladeal.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginErrorsTest extends ShopTestBase {
    @Test
    public void loginSavesUserIdAndCloses() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // These are the seeded account's details; success shows as the activity finishing, and the
        // stored id must then be the server's "u1".
        signInWith(login, "demo@yalladeal.test", "demo1234");
        waitFor(login::isFinishing);
        assertEquals("u1", new PrefManger(app()).getUserID());
    }

    @Test
    public void emptyFieldAndRefusedLoginAreToldToUser() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // An empty password is refused on the device, so the toast is already there without any
        // wait.
        signInWith(login, "demo@yalladeal.test", "");
        assertEquals(login.getString(R.string.login_fill_fields), ShadowToast.getTextOfLatestToast());
        signInWith(login, "demo@yalladeal.test", "wrong");
        // The refusal text comes from the server's reply, so the test polls for it instead of
        // reading the toast right after the click.
        waitFor(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(new PrefManger(app()).getUserID());
    }

    @Test
    public void noConnectionShowsDialog() throws Exception {
        // Port 1 on the loopback address accepts no connection, so every request fails; this
        // replaces the URL the base class set before each test.
        DataRepository.setBaseUrl("http://127.0.0.1:1/");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.brands).performClick();
        BrandsActivity brands = launch(BrandsActivity.class, nextStarted(main));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(brands.getString(R.string.noConnection), ((SweetAlertDialog) dialog).getTitleText());
    }

    @Test
    public void unknownUserIsSignedOutAndToldServerMessage() throws Exception {
        // The server does not recognise this id, so opening the wishlist should clear it. The
        // sign-in prompt must appear among the toasts, and the server's own message must be the
        // last one.
        new PrefManger(app()).setUserID("nobody");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.wishlist).performClick();
        waitFor(() -> new PrefManger(app()).getUserID() == null);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_first)));
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills both fields and presses sign in without waiting; each caller waits for the outcome it
     * expects.
     */
    private static void signInWith(LoginActivity login, String mail, String pass) {
        ((EditText) login.findViewById(R.id.email)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.sign_in).performClick();
    }
}
