package param

import com.weldaza.fma.core.domain.CountryEntity

/** The provinces (states) of [region], sorted by name. */
data class ProvinceParam(val region: CountryEntity)
