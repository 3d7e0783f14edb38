package net.lantavia.yalladeal.ui.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.SortModel;
import net.lantavia.yalladeal.data.source.PrefManger;
import net.lantavia.yalladeal.ui.base.BaseActivity;
import net.lantavia.yalladeal.utilities.LocaleHelper;

/**
 * Lets the user pick a sort option from a server-loaded list and returns the chosen sort id to the
 * caller as the "sort_by" result extra.
 */
public class SortActivity extends BaseActivity implements SortContract.SortView  {

    private PrefManger prefManger;
    private SortContract.SortPresenter presenter;
    private RadioGroup radioGroup;
    private Button show_result;
    private SpinKitView loader;

    /**
     * "1" until the list arrives; then the id of the checked option, the first one at the start.
     */
    String sortBy = "1";

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so prefManger must be built here for the
        // language wrap. onCreate reuses the same instance.
        prefManger = new PrefManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, prefManger.getAppLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        show_result = findViewById(R.id.BTN_result);

        Toolbar toolbar = findViewById(R.id.cart_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        }
        // The presenter is created before getSortList, because that call shows the loader and
        // fills radioGroup, which must both be found first.
        presenter=new SortPresenterImpl(this);
        radioGroup = findViewById(R.id.radio_group);
        loader = findViewById(R.id.progress_bar);

        presenter.getSortList(prefManger.getLang_id());
        // Returns whatever sortBy holds. With no option changed this is the first option's id.
        show_result.setOnClickListener(view -> {
            Intent intent=new Intent();
            intent.putExtra("sort_by",sortBy);
            setResult(RESULT_OK,intent);
            finish();
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUpSortList(List<SortModel.SortItemsModel> sortList) {
        // Each radio button's id is its position in the list
        for (int i = 0; i < sortList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(sortList.get(i).getName());
            rb.setId(i);
            rb.setTextSize(16);
            rb.setPadding(0, 25, 0, 25);
            radioGroup.addView(rb);
        }
        show_result.setVisibility(View.VISIBLE);
        // Checked ids are list positions, so the index maps straight back to the item. Because it
        // is attached before check(0), the initial check sets sortBy to the first option's id.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> sortBy = sortList.get(i).getId());
        radioGroup.check(0);
    }

    @Override
    public void errorMsg(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader(boolean expr) {
        loader.setVisibility(expr ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
