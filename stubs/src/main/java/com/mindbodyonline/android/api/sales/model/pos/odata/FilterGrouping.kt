// Stands in for com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping (the maker's sales SDK): conditions joined by one operator.
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

class FilterGrouping(private val operator: ODataFilters.Operator) {
    private val pairs = mutableListOf<FilterPair>()

    fun add(pair: FilterPair): FilterGrouping { pairs.add(pair); return this }

    fun key(): String = pairs.joinToString("+") { it.field }

    override fun toString(): String = "(" + pairs.joinToString(" ${operator.text} ") + ")"
}
