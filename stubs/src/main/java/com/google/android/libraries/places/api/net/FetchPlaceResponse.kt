// Stand-in for com.google.android.libraries.places.api.net.FetchPlaceResponse (Google Places SDK).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FetchPlaceResponse(val place: Place)
