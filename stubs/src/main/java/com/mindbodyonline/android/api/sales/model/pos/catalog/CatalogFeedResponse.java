// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse (the maker's sales SDK): a
// page of a catalog feed.
package com.mindbodyonline.android.api.sales.model.pos.catalog;

import java.util.ArrayList;
import java.util.List;

public class CatalogFeedResponse {
    private String catalogFeedId;
    private int skip;
    private List<CatalogItemOrPackageContainer> items;

    public String getCatalogFeedId() { return catalogFeedId; }

    public void setCatalogFeedId(String catalogFeedId) { this.catalogFeedId = catalogFeedId; }

    public int getSkip() { return skip; }

    public List<CatalogItemOrPackageContainer> getItems() { return items == null ? new ArrayList<>() : items; }
}
