/*
 * A category node that Gson parses recursively, with each subCategories entry being another
 * SiteMenu. Gson fills the lists as ArrayLists, which keeps the whole tree Java-serializable.
 */
package net.lantavia.yalladeal.data.models.Home;

import java.io.Serializable;
import java.util.List;

/**
 * A category with its subcategories; passed between screens in intents.
 */
public class SiteMenu implements Serializable {
    private String id;
    private String name;
    private String imageURL;
    private List<SiteMenu> subCategories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<SiteMenu> getSubCategories() {
        return subCategories;
    }

    /**
     * With these setters, code can build a node or replace its children instead of only parsing
     * one.
     */
    public void setSubCategories(List<SiteMenu> subCategories) {
        this.subCategories = subCategories;
    }
}
