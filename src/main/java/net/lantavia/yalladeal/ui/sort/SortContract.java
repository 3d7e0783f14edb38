/*
 * Defines the two sides of the sort screen: the presenter loads the options for a language, and
 * the view shows loading, fills in the options or shows an error.
 */
package net.lantavia.yalladeal.ui.sort;

import java.util.List;

import net.lantavia.yalladeal.data.models.SortModel;
import net.lantavia.yalladeal.ui.base.BaseDeleget;

public interface SortContract {
    interface SortView{

        void setUpSortList(List<SortModel.SortItemsModel> sortList);
        void errorMsg(String error);
        void showLoader(boolean expr);

    }

    interface SortPresenter extends BaseDeleget {
        void getSortList(String langId);
    }
}
