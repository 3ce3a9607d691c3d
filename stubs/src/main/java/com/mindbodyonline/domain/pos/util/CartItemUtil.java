// Stands in for com.mindbodyonline.domain.pos.util.CartItemUtil (the maker's SDK): the entries of a catalog feed page.
package com.mindbodyonline.domain.pos.util;

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;

import java.util.ArrayList;
import java.util.List;

public final class CartItemUtil {
    private CartItemUtil() {
    }

    /** The page's items and packages as a new list (empty for no page). */
    public static List<CatalogItemOrPackageContainer> getListFromCatalogFeedResponse(CatalogFeedResponse response) {
        return response == null ? new ArrayList<>() : new ArrayList<>(response.getItems());
    }
}
