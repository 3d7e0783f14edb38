/*
 * Copies the attribute's value names into a string list, shows them in a Spinner through a plain
 * ArrayAdapter, and forwards each selected position to the DropdownAction. The caller can use that
 * position to index the same values list the names came from.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;

/**
 * A spinner of the attribute's value names; a pick (the first one too, when laid out) reports
 * its position.
 */
public class DropdownList extends CustomView {

    public interface DropdownAction {
        void onPick(int position);
    }

    public DropdownList(Context context, ProductAttribute productAttribute, DropdownAction action) {
        // The names keep the values' order, so spinner position n corresponds to
        // getValues().get(n).
        List<String> names = new ArrayList<>();
        for (int i = 0; i < productAttribute.getValues().size(); i++)
            names.add(productAttribute.getValues().get(i).getName());
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner calls this only when the selection changes; reselecting the current item
                // sends nothing.
                action.onPick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = spinner;
    }
}
