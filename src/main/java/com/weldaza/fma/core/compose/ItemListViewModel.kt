/*
 * Holds two StaffMember lists, empty at start and emptied again by reset; visibility is inherited
 * from VisibilityState.
 */
package com.weldaza.fma.core.compose

import com.weldaza.fma.core.domain.StaffMember

class ItemListViewModel : VisibilityState() {
    var primaryItems: List<StaffMember> = emptyList()
    var secondaryItems: List<StaffMember> = emptyList()

    fun reset() {
        primaryItems = emptyList()
        secondaryItems = emptyList()
    }
}
