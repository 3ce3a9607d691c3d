// Stands in for com.mindbodyonline.android.api.sales.model.pos.ODataFilters (the maker's sales SDK): the OData $filter
// of a catalog request.
package com.mindbodyonline.android.api.sales.model.pos;

import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair;

import java.util.ArrayList;
import java.util.List;

public class ODataFilters {
    public enum Operator { AND }

    public enum FilterType { EQ }

    private final List<Object> filters = new ArrayList<>();

    /** Adds a filter (a FilterPair or FilterGrouping), replacing an earlier pair on the same field. */
    public ODataFilters addOrSet(Object filter) {
        if (filter instanceof FilterPair) {
            String field = ((FilterPair) filter).getField();
            filters.removeIf(existing -> existing instanceof FilterPair && ((FilterPair) existing).getField().equals(field));
        }
        filters.add(filter);
        return this;
    }

    /** The filters joined with "and", e.g. {@code ServiceCategoryId eq 11 and UsedAtLocationId eq 1}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Object filter : filters) {
            if (text.length() > 0) text.append(" and ");
            text.append(filter);
        }
        return text.toString();
    }
}
