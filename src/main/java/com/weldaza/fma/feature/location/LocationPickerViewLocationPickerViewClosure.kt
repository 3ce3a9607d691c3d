/*
 * A shared singleton callback that accepts a place autocomplete result and ignores it.
 */
package com.weldaza.fma.feature.location

import location.PlaceAutocompleteResult

object LocationPickerViewLocationPickerViewClosure : (PlaceAutocompleteResult) -> Unit {
    override fun invoke(p1: PlaceAutocompleteResult) {
    }
}
