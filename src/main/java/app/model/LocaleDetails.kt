/*
 * Holds country code, timezone, culture name and currency; currency defaults to an empty Currency,
 * not null.
 */
package app.model

import json.JsonName

data class LocaleDetails(
	@JsonName("countryCode") val countryCode: String? = null,
	@JsonName("timezone") val timezone: String? = null,
	@JsonName("cultureName") val cultureName: String? = null,
	@JsonName("currency") val currency: Currency? = Currency()
)
