package com.weldaza.fma.feature.book

import com.weldaza.fma.core.domain.StaffMember

data class StaffFilterData(
    /**
     * List of all staff options that can be filtered by, ordered with the selected ones first.
     */
    var fullStaffList: List<StaffMember>,
    /**
     * Staff members that are currently selected.
     */
    val selectedStaff: List<StaffMember>
) {

    init {
        fullStaffList = fullStaffList.sortedWith { o1, o2 ->
            // Selected staff should be placed at the beginning of the list
            val firstNotSelected = !selectedStaff.contains(o1)
            compareValues(firstNotSelected, !selectedStaff.contains(o2))
        }
    }
}
