/*
 * Builds a plain text list of the passed category's subcategory names and answers the caller
 * through setResult. A tap fetches that subcategory's products on an IO thread and hands them back
 * on the main thread. The screen finishes only on success; a failure shows a toast and leaves the
 * list open for another choice.
 */
package net.lantavia.yalladeal.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.data.models.Home.SiteMenu;
import net.lantavia.yalladeal.ui.base.BaseActivity;

/**
 * Lists the subcategories of the "Category" extra; picking one returns its products as
 * "productList" with "noFilter" false, and the clear button returns "noFilter" true.
 */
public class FilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Precondition: the caller passes a SiteMenu under "Category".
        List<SiteMenu> subCategories = ((SiteMenu) getIntent().getSerializableExtra("Category")).getSubCategories();
        // Names are added in the same order as subCategories, so a tapped position maps straight
        // back to its subcategory.
        List<String> names = new ArrayList<>();
        for (SiteMenu subCategory : subCategories) {
            names.add(subCategory.getName());
        }
        ListView list = findViewById(R.id.filter_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> getProducts(subCategories.get(position).getId()));
        findViewById(R.id.clear_btn).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("noFilter", true));
            finish();
        });
    }

    private void getProducts(String subCategoryId) {
        // Passes only the subcategory id plus the saved language id and currency; the remaining
        // arguments are null or 0.
        new DataRepository().getCategoryProductsWithBrandsAndVendors(subCategoryId, null, null, prefManger.getLang_id(), prefManger.getAppCurrency(), null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryProducts -> {
                    Intent intent = new Intent();
                    intent.putExtra("noFilter", false);
                    // Wrapped in a new ArrayList, which putExtra accepts as Serializable whatever
                    // List type getProducts returns.
                    intent.putExtra("productList", new ArrayList<>(categoryProducts.getProducts()));
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> Toast.makeText(this, ThrowableHandle.getError(throwable), Toast.LENGTH_SHORT).show());
    }
}
