/*
 * Represents an autocomplete suggestion as one of two sealed variants that share primary and
 * secondary text, so a `when` over them covers every case.
 */
package location

sealed class PlaceAutocompleteResult(open val primaryText: String, open val secondaryText: String) {
    /**
     * Identifies the suggestion by a place id string.
     */
    data class PlacesAutocompleteResult(
        override val primaryText: String,
        override val secondaryText: String,
        val placeId: String
    ) : PlaceAutocompleteResult(primaryText, secondaryText)

    /**
     * Carries latitude and longitude instead of an id.
     */
    data class NameAutocompleteResult(
        override val primaryText: String,
        override val secondaryText: String,
        val latitude: Double,
        val longitude: Double
    ) : PlaceAutocompleteResult(primaryText, secondaryText)
}
