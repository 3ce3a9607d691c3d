package app.convert

import com.weldaza.fma.core.domain.LocationEntity
import location.LocationQuickPickerItemState

import java.text.DecimalFormat

val decimalFormat = DecimalFormat("#.#")

fun List<LocationEntity>.toClassItems(): List<LocationQuickPickerItemState> {
    return map { it.toClassItem() }
}

fun LocationEntity.toClassItem(isSelected: Boolean = false): LocationQuickPickerItemState {
    val distance = getDistance()
    val distanceInLocaleUnits = distance?.let { decimalFormat.format(it) }
    return LocationQuickPickerItemState(
        id = getEntityId(),
        name = getLocationName(),
        city = getCity(),
        countryRegion = getState(),
        isFavorite = isFavorite(),
        distance = distanceInLocaleUnits,
        distanceInMiles = distance,
        isSelected = isSelected
    )
}
