// Stands in for com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair (the maker's sales SDK): one
// "field op value" condition of an OData filter.
package com.mindbodyonline.android.api.sales.model.pos.odata;

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;

public class FilterPair {
    private final String field;
    private final ODataFilters.FilterType type;
    private final Object value;

    public FilterPair(String field, ODataFilters.FilterType type, Object value) {
        this.field = field;
        this.type = type;
        this.value = value;
    }

    public String getField() { return field; }

    @Override
    public String toString() {
        String literal = value instanceof String ? "'" + value + "'" : String.valueOf(value);
        return field + " " + type.name().toLowerCase() + " " + literal;
    }
}
