/*
 * One picker row: a location, its distance as display text and as a number, and a mutable focus
 * flag.
 */
package location

import com.weldaza.fma.core.domain.WapLocationEntity

data class LocationPickerItemModel(
    val locationEntity: WapLocationEntity,
    val distanceInLocaleUnits: String,
    val distance: Double,
    var focused: Boolean = false
)
