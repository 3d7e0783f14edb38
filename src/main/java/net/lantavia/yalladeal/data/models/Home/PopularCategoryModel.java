package net.lantavia.yalladeal.data.models.Home;

import java.util.List;

/**
 * One page of brands or vendors.
 */
public class PopularCategoryModel {
    private List<HomePageCategoryWithProducts> popularCategories;

    public List<HomePageCategoryWithProducts> getPopularCategories() {
        return popularCategories;
    }
}
