package net.lantavia.yalladeal.data.models;

import java.util.List;

/**
 * The sort options the server offers; an option's id is sent back as the sort of a product list.
 */
public class SortModel {
    private List<SortItemsModel> models;

    public List<SortItemsModel> getModels() {
        return models;
    }

    public static class SortItemsModel {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
