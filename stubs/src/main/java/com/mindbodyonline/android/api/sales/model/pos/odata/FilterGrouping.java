// Stands in for com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping (the maker's sales SDK): filter pairs
// joined by one operator, in parentheses.
package com.mindbodyonline.android.api.sales.model.pos.odata;

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;

import java.util.ArrayList;
import java.util.List;

public class FilterGrouping {
    private final ODataFilters.Operator operator;
    private final List<FilterPair> pairs = new ArrayList<>();

    public FilterGrouping(ODataFilters.Operator operator) {
        this.operator = operator;
    }

    public FilterGrouping add(FilterPair pair) {
        pairs.add(pair);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("(");
        for (FilterPair pair : pairs) {
            if (text.length() > 1) text.append(' ').append(operator.name().toLowerCase()).append(' ');
            text.append(pair);
        }
        return text.append(')').toString();
    }
}
