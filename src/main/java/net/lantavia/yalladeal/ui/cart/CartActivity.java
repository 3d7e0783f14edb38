/*
 * Shows the cart screen. It first applies the stored app language to the activity's base context.
 * It then sets the toolbar title and back button and puts a CartFragment into the R.id.fragment
 * container, where all cart loading and editing happens.
 */
package net.lantavia.yalladeal.ui.cart;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.utilities.LocaleHelper;

public class CartActivity extends BaseActivity {

    TextView title;
    ImageView back;


    /**
     * Runs before onCreate, so the locale built from the language in PrefManger applies to every
     * resource string the activity loads later, including the title.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        PrefManger prefManger = new PrefManger(newBase);
        String lang = prefManger.getAppLanguage();
        super.attachBaseContext(LocaleHelper.wrap(newBase,lang));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2);
        back = findViewById(R.id.back_btn);
        title = findViewById(R.id.title);
        title.setText(getString(R.string.bag));
        back.setOnClickListener(b -> {
            onBackPressed();
        });
        showFragments(new CartFragment());
    }
    /**
     * Replaces whatever fragment is in R.id.fragment. commit is asynchronous, so the fragment's
     * views exist only once the transaction has run.
     */
    void showFragments(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }
}
