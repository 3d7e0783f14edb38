/*
 * Inflates the upload_view layout and wires its two taps. The upload button asks the UploadAction
 * to start an upload. The done view clears the shown name, hides both status views and reports a
 * removal. Between those taps the caller drives the display through setFileName and
 * setViewVisibility, and uses getProductAttrId to tell which attribute a control belongs to.
 */
package net.lantavia.yalladeal.ui.productDetails.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductAttribute;

/**
 * The FileUpload control: an upload button, the file's name, an in-flight view and a done view
 * whose tap removes the file.
 */
public class UploadFiles extends CustomView {

    public enum Actions {uploadAction, removeAction}

    public interface UploadAction {
        void onAction(Actions actions);
    }

    /**
     * Kept from the attribute at construction, so a caller holding several upload controls can
     * match a result to its attribute.
     */
    private final String productAttrId;
    private final TextView fileName;
    private final View inFlight, done;

    public UploadFiles(Context context, ProductAttribute productAttribute, UploadAction action) {
        productAttrId = productAttribute.getId();
        view = LayoutInflater.from(context).inflate(R.layout.upload_view, null);
        fileName = view.findViewById(R.id.upload_file_name);
        inFlight = view.findViewById(R.id.upload_progress);
        done = view.findViewById(R.id.upload_remove);
        view.findViewById(R.id.upload_btn).setOnClickListener(v -> action.onAction(Actions.uploadAction));
        done.setOnClickListener(v -> {
            // The control is reset before the action runs, so the callback finds it already empty
            // and free to be shown again.
            setFileName(null);
            setViewVisibility(View.GONE, View.GONE);
            action.onAction(Actions.removeAction);
        });
    }

    /**
     * A null name shows as empty text, which is how a removal clears the field.
     */
    public void setFileName(String name) {
        fileName.setText(name);
    }

    /**
     * First the in-flight view, then the done view.
     */
    public void setViewVisibility(int inFlightVisibility, int doneVisibility) {
        // Takes View visibility constants; for example, (VISIBLE, GONE) shows only the in-flight
        // view and (GONE, VISIBLE) only the done view.
        inFlight.setVisibility(inFlightVisibility);
        done.setVisibility(doneVisibility);
    }

    public String getProductAttrId() {
        return productAttrId;
    }
}
