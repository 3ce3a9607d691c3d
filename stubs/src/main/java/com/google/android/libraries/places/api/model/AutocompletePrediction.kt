// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction (Google Places SDK).
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    /**
     * Both getters ignore the style and return plain text, while the real SDK applies it to the
     * matched parts.
     */
    fun getPrimaryText(@Suppress("UNUSED_PARAMETER") style: CharacterStyle?) = SpannableString(primaryText)

    fun getSecondaryText(@Suppress("UNUSED_PARAMETER") style: CharacterStyle?) = SpannableString(secondaryText)
}
