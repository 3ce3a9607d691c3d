package app.data

import com.android.volley.Response
import com.mindbodyonline.domain.WorldRegionCountry
import java.util.Locale

/** The countries the member may choose from (by name), the device's own country first by default. */
class WorldRegionRepository private constructor() {

    fun loadWorldRegions(listener: Response.Listener<List<WorldRegionCountry>>, errorListener: Response.ErrorListener) {
        listener.onResponse(Locale.getISOCountries().map { WorldRegionCountry(it, Locale("", it).displayCountry) }.sortedBy { it.name })
    }

    companion object {
        private val instance = WorldRegionRepository()

        @JvmStatic
        fun getInstance(): WorldRegionRepository = instance

        /** The index of the device's country in [regions], or 0. */
        @JvmStatic
        fun getDefaultRegionIndex(regions: List<WorldRegionCountry>): Int =
            regions.indexOfFirst { it.countryCode == Locale.getDefault().country }.coerceAtLeast(0)
    }
}
