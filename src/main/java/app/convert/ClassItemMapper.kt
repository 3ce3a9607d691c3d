/*
 * Maps location entities into quick-picker item states, turning each optional distance into text
 * with at most one decimal digit.
 */
package app.convert

import com.weldaza.fma.core.domain.WapLocationEntity
import location.LocationQuickPickerItemState

import java.text.DecimalFormat

/**
 * The pattern "#.#" drops trailing zeros, so 3.0 shows as "3" and 2.46 rounds to "2.5".
 */
val decimalFormat = DecimalFormat("#.#")

fun List<WapLocationEntity>.toClassItems(): List<LocationQuickPickerItemState> {
    // Items built from a list always start unselected, because isSelected keeps its default.
    return map { it.toClassItem() }
}

fun WapLocationEntity.toClassItem(isSelected: Boolean = false): LocationQuickPickerItemState {
    val distance = this.distance
    // A null distance leaves both the text and the raw value null.
    val distanceInLocaleUnits = distance?.let { decimalFormat.format(it) }
    return LocationQuickPickerItemState(
        id = entityId,
        locationName = locationName,
        city = city,
        state = state,
        isFavorite = isFavorite,
        distanceInLocaleUnits = distanceInLocaleUnits,
        distance = distance,
        isSelected = isSelected
    )
}
