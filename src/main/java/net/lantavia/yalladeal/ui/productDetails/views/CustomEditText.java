/*
 * Builds an EditText for a product attribute, using the attribute's name as the hint, and reports
 * its full contents to the TextAction after every edit. The built field is stored in the inherited
 * view, so getCustomView returns it.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;

/**
 * A text field for TextBox (lines 1) or MultilineTextbox (lines 4); every change reports the
 * whole text.
 */
public class CustomEditText extends CustomView {

    public interface TextAction {
        void onText(String value);
    }

    public CustomEditText(Context context, ProductAttribute productAttribute, int lines, TextAction action) {
        EditText editText = new EditText(context);
        editText.setHint(productAttribute.getName());
        editText.setBackgroundResource(R.drawable.black_roundedbg_gray);
        editText.setInputType(lines > 1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        // Fixes the height to that many text rows, for example 4 rows in the multiline case.
        editText.setLines(lines);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on each keystroke, paste or deletion, so the action gets
                // the whole current string every time, not a diff; a cleared field sends an empty
                // string.
                action.onText(s.toString());
            }
        });
        view = editText;
    }
}
