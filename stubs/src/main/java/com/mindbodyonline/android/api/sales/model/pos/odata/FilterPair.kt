// Stands in for com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair (the maker's sales SDK): one `field op value` condition.
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

class FilterPair(val field: String, val type: ODataFilters.FilterType, val value: Any?) {
    override fun toString(): String = "$field ${type.text} " + if (value is String) "'$value'" else value.toString()
}
