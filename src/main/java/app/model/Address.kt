/*
 * Holds a postal address mapped from JSON, where every field is an optional string that defaults
 * to null and is keyed by its own name.
 */
package app.model

import json.JsonName

data class Address(
	@JsonName("street") val street: String? = null,
	@JsonName("addressLine2") val addressLine2: String? = null,
	@JsonName("city") val city: String? = null,
	@JsonName("state") val state: String? = null,
	@JsonName("postalCode") val postalCode: String? = null,
	@JsonName("country") val country: String? = null,
	@JsonName("formattedString") val formattedString: String? = null
)
