// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem (the maker's sales SDK): a pricing
// option (service) of a site's catalog, as the sales API sends it.
package com.mindbodyonline.android.api.sales.model.pos.catalog;

import java.math.BigDecimal;
import java.util.Map;

public class CatalogItem {
    private String id;
    private String name;
    private BigDecimal salePrice;
    private int sessionCount;
    private ItemRule[] rules;
    private Map<String, String> seriesTemplate;

    public String getId() { return id; }

    public String getName() { return name; }

    public BigDecimal getSalePrice() { return salePrice; }

    public int getSessionCount() { return sessionCount; }

    public ItemRule[] getRules() { return rules == null ? new ItemRule[0] : rules; }

    /** A value of the item's series template metadata (e.g. ContentFormats, OfferingCategoryIds), null when unset. */
    public String getMetadataFromSeriesTemplate(String key) {
        return seriesTemplate == null ? null : seriesTemplate.get(key);
    }
}
