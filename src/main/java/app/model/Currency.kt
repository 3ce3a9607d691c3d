/*
 * Holds a currency code and symbol; name returns the symbol, or an empty string when it is null.
 */
package app.model

import json.JsonName

data class Currency (

	@JsonName("currencyCode") val currencyCode : String? = null,
	@JsonName("currencySymbol") val currencySymbol : String? = null
) {
	val name: String get() = currencySymbol.orEmpty()
}
