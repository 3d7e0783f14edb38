/*
 * Fragment base that removes its current root view from the parent, both before a new view is
 * created and after the view is destroyed.
 */
package net.lantavia.yalladeal.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        destroyParentView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void destroyParentView() {
        if (getView() != null) {
            ViewGroup group = ((ViewGroup) getView().getParent());
            if (group != null) {
                // Ending the transition first means the view is no longer held as a disappearing
                // child when it is removed.
                group.endViewTransition(getView());
                group.removeView(getView());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyParentView();
    }
}
