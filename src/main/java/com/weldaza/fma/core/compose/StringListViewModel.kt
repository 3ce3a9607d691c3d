/*
 * Holds an optional query and string items; reset returns both to their starting values.
 */
package com.weldaza.fma.core.compose

class StringListViewModel : VisibilityState() {
    var query: String? = null
    var items: List<String> = emptyList()

    fun reset() {
        query = null
        items = emptyList()
    }
}
