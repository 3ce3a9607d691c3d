/*
 * Maps remote provinces to ProvinceEntity values tagged with a caller-supplied country id, turning
 * null name, code and country code into empty strings.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.Province
import com.weldaza.fma.core.domain.ProvinceEntity

fun Province.toProvince(countryId: Int): ProvinceEntity {
    return ProvinceEntity(id, name ?: "", code ?: "", countryCode ?: "", countryId)
}

fun List<Province>.toProvinceList(countryId: Int): List<ProvinceEntity> {
    return map { it.toProvince(countryId) }
}
