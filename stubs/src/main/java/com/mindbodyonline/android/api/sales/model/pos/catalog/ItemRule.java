// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.ItemRule (the maker's sales SDK): a rule of a
// catalog item or package, such as the locations it may not be used at.
package com.mindbodyonline.android.api.sales.model.pos.catalog;

import java.util.Collections;
import java.util.List;

public class ItemRule {
    private String rule;
    private String operation;
    private List<String> values;

    public String getRule() { return rule; }

    public String getOperation() { return operation; }

    public List<String> getValues() { return values == null ? Collections.emptyList() : values; }
}
