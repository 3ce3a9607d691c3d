// Stands in for com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage (the maker's sales SDK): a package
// of catalog items, a contract (autopay) when isContract.
package com.mindbodyonline.android.api.sales.model.pos.packages;

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.ItemRule;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class CatalogPackage {
    private String id;
    private String name;
    private boolean isContract;
    private BigDecimal basePrice;
    private List<CatalogItem> items;
    private ItemRule[] rules;

    public String getId() { return id; }

    public String getName() { return name; }

    public boolean isContract() { return isContract; }

    public BigDecimal getBasePrice() { return basePrice; }

    public List<CatalogItem> getItems() { return items == null ? Collections.emptyList() : items; }

    public ItemRule[] getRules() { return rules == null ? new ItemRule[0] : rules; }
}
