// Stands in for com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference (the maker's sales SDK):
// the id of a catalog feed the sales API prepared (e.g. the pricing options of a class) and its lifetime in seconds.
package com.mindbodyonline.android.api.sales.model.pos.packages;

public class CatalogFeedReference {
    private String catalogFeedId;
    private int expiresIn;

    public String getCatalogFeedId() { return catalogFeedId; }

    public int getExpiresIn() { return expiresIn; }
}
