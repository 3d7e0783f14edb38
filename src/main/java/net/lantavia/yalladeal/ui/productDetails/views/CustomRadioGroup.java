/*
 * Turns each of the attribute's values into a RadioButton inside one RadioGroup. When the checked
 * button changes, the listener maps the checked id back to that value and reports the value's id
 * to the RadioAction.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;

/**
 * One radio button per value (RadioList, SizeBox); a pick reports the value's id.
 */
public class CustomRadioGroup extends CustomView {

    public interface RadioAction {
        void onPick(String valueId);
    }

    public CustomRadioGroup(Context context, ProductAttribute productAttribute, RadioAction action) {
        RadioGroup radioGroup = new RadioGroup(context);
        for (int i = 0; i < productAttribute.getValues().size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            // Starting at 1 keeps every id positive and clear of View.NO_ID (-1); for example, the
            // third value gets id 3 and maps back to index 2.
            radioButton.setId(i + 1);
            radioButton.setText(productAttribute.getValues().get(i).getName());
            radioGroup.addView(radioButton);
        }
        // Button ids are the value positions plus one.
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                action.onPick(productAttribute.getValues().get(checkedId - 1).getId()));
        // The group is stored in the inherited view so getCustomView returns it.
        view = radioGroup;
    }
}
