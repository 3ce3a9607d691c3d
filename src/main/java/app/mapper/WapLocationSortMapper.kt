/*
 * Maps each location sort field to the column name used for sorting, keeping the requested
 * direction.
 */
package app.mapper

/**
 * NAME sorts on "location_name", so (NAME, false) becomes ("location_name", false); the others use
 * their own names.
 */
fun com.weldaza.fma.core.domain.WapLocationSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> {
    return when (this) {
        com.weldaza.fma.core.domain.WapLocationSortOrderEntity.NAME -> "location_name" to isAscending
        com.weldaza.fma.core.domain.WapLocationSortOrderEntity.STATE -> "state" to isAscending
        com.weldaza.fma.core.domain.WapLocationSortOrderEntity.COUNTRY -> "country" to isAscending
        com.weldaza.fma.core.domain.WapLocationSortOrderEntity.CITY -> "city" to isAscending
    }
}
