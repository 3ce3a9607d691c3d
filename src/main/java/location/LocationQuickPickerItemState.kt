/*
 * Display state for one quick-picker row; city stays empty and the distance fields stay null
 * unless they are supplied.
 */
package location

data class LocationQuickPickerItemState(
    val id: Long,
    val locationName: String,
    val city: String = "",
    val state: String,
    val isFavorite: Boolean,
    val distanceInLocaleUnits: String? = null,
    val distance: Double? = null,
    val isSelected: Boolean = false,
)
