/*
 * Holds an optional latitude and longitude pair as nullable doubles.
 */
package app.model

import json.JsonName

data class LatLong(
	@JsonName("latitude") val latitude: Double? = null,
	@JsonName("longitude") val longitude: Double? = null
)
