package app.request

/** The studio (gym) to switch to, by its id. */
data class SelectGymParam(val locationId: Long)
