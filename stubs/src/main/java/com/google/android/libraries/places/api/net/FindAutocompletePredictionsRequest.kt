// Stand-in for com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest (Google Places SDK).
package com.google.android.libraries.places.api.net

class FindAutocompletePredictionsRequest private constructor(val query: String) {

    class Builder {
        private var query = ""

        /**
         * A null query is stored as empty, unlike the SDK's nullable query.
         */
        fun setQuery(query: String?): Builder = apply { this.query = query.orEmpty() }

        fun build() = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
