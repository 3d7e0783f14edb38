/*
 * Base screen that applies the saved app language, registers itself in a static NoInternet hook
 * while started, and supplies the shared no-connection dialog and logout. onCreate builds the
 * PrefManger that onStart and logOut read, so subclasses must call super.onCreate first. onStart
 * records the locale in effect, and onRestart compares it with the saved language and recreates
 * the screen when the two differ.
 */
package net.lantavia.yalladeal.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.login.LoginManager;

import java.util.Locale;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.NoInternet;
import net.lantavia.yalladeal.utilities.LocaleHelper;

public class BaseActivity extends AppCompatActivity implements NoInternet {
    /**
     * Points at the most recently started screen, so code without an activity reference can report
     * auth or connection problems. onDestroy clears it only if it still points at that screen.
     */
    public static NoInternet NO_INTERNET;
    public PrefManger prefManger;
    private SweetAlertDialog sweetAlertDialog;
    private Locale mCurrentLocale;

    @Override
    protected void onStart() {
        super.onStart();
        LocaleHelper.setLocalization(prefManger.getAppLanguage(), this);
        // Recorded after the language is applied, so onRestart can tell whether the saved language
        // changed while this screen was in the background.
        mCurrentLocale = getResources().getConfiguration().locale;
        NO_INTERNET = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen lets go of the static hook; the next screen to start takes it.
        if (NO_INTERNET == this) NO_INTERNET = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManger = new PrefManger(this);
        LocaleHelper.setLocalization(prefManger.getAppLanguage(), this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Locale locale = getLocale(this);
        // Locale equality compares the language, so a stored "ar" against a recorded "en" triggers
        // recreate, which runs the lifecycle again with the new language.
        if (!locale.equals(mCurrentLocale)) {
            mCurrentLocale = locale;
            recreate();
        }
    }

    /**
     * The switch maps "en" and "ar" to themselves, so any other saved code passes through
     * unchanged.
     */
    public static Locale getLocale(Context context) {
        String lang = new PrefManger(context).getAppLanguage();
        String myLacal = lang;
        if (lang != null) {
            switch (lang) {
                case "en":
                    myLacal = "en";
                    break;
                case "ar":
                    myLacal = "ar";
                    break;
            }
        }
        return new Locale(myLacal);
    }

    @Override
    public void badAuthrize() {
        Toast.makeText(this, R.string.login_first, Toast.LENGTH_LONG).show();
        logOut();
    }

    @Override
    public void hasNONotfy() {

    }

    @Override
    public void hasNotfy() {

    }

    @Override
    public void showDialog() {
        // Built once and reused; the isShowing and isFinishing checks below keep repeated failures
        // from stacking dialogs or showing one on a closing screen.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(BaseActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            sweetAlertDialog.setCustomImage(R.drawable.no_connection);
            sweetAlertDialog.setTitleText(getString(R.string.noConnection));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.setConfirmButtonBackgroundColor(ActivityCompat.getColor(this, R.color.black));
            sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
            sweetAlertDialog.setCancelable(false);
        }
        if (!sweetAlertDialog.isShowing())
            if(!isFinishing())
                sweetAlertDialog.show();
    }

    @Override
    public void intentLogin() {

    }

    @Override
    public void logOut() {
        LoginManager.getInstance().logOut();
        prefManger.clearInfo();
    }
}
