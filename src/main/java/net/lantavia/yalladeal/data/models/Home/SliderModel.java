/*
 * The Gson-parsed answer of getVendorSlider; the list is null, not empty, when the server omits
 * it.
 */
package net.lantavia.yalladeal.data.models.Home;

import java.util.List;

/**
 * The slides of a vendor.
 */
public class SliderModel {
    private List<HomePageSlider> homePageSlider;

    public List<HomePageSlider> getHomePageSlider() {
        return homePageSlider;
    }
}
