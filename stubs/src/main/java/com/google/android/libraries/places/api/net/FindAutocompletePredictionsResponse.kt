// Stand-in for com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse (Google Places SDK).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Holds only the predictions list.
 */
class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
