package favorite

/** Marks the studio [locationId] as a favourite, or no longer one. */
data class FavoriteStatusUpdate(val locationId: Long, val isFavorite: Boolean)
