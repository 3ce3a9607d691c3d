// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer (the maker's sales SDK): one
// entry of a catalog feed, either an item or a package.
package com.mindbodyonline.android.api.sales.model.pos.catalog;

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;

public class CatalogItemOrPackageContainer {
    private CatalogItem item;
    @com.google.gson.annotations.SerializedName("package") private CatalogPackage _package;

    public CatalogItem getItem() { return item; }
    public void setItem(CatalogItem item) { this.item = item; }
    public CatalogPackage getPackage() { return _package; }
    public void setPackage(CatalogPackage catalogPackage) { this._package = catalogPackage; }
}
