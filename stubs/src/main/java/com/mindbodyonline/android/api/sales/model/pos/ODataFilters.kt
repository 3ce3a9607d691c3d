// Stands in for com.mindbodyonline.android.api.sales.model.pos.ODataFilters (the maker's sales SDK): an OData `$filter` of a catalog query.
package com.mindbodyonline.android.api.sales.model.pos

import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair

class ODataFilters {
    enum class Operator(val text: String) { AND("and"), OR("or") }
    enum class FilterType(val text: String) { EQ("eq"), NE("ne"), GT("gt"), LT("lt") }

    private val parts = linkedMapOf<String, String>()

    fun addOrSet(pair: FilterPair): ODataFilters { parts[pair.field] = pair.toString(); return this }

    fun addOrSet(grouping: FilterGrouping): ODataFilters { parts[grouping.key()] = grouping.toString(); return this }

    override fun toString(): String = parts.values.joinToString(" and ")
}
