/*
 * A page of products parsed by Gson from getProducts. Any list the server omits stays null rather
 * than empty.
 */
package net.lantavia.yalladeal.data.models;

import java.util.List;

import net.lantavia.yalladeal.data.models.Home.SiteMenu;

/**
 * One page of a product list, with the asked category's subcategories and the total match count.
 */
public class CategoryProducts {
    private boolean allowProductSorting;
    private List<SiteMenu> subCategory;
    private List<Product> products;
    /**
     * Gson keys by field name, so the JSON key is "mItemCount". It reads 0 when the server omits
     * it.
     */
    private long mItemCount;
    private String categoryName;
    private String categoryId;
    private String subCategoryName;
    private String subCategoryId;

    public boolean isAllowProductSorting() {
        return allowProductSorting;
    }

    public List<SiteMenu> getSubCategory() {
        return subCategory;
    }

    public List<Product> getProducts() {
        return products;
    }

    public long getmItemCount() {
        return mItemCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }
}
