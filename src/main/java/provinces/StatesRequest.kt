package provinces

import com.weldaza.fma.core.domain.CountryEntity

/** The states (provinces) of [country]. */
data class StatesRequest(val country: CountryEntity)
