package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.presentation.mapper.provinceEntityToString

/**
 * Represents select locations or provinces within a particular country
 *
 * @property id Id for this entity
 * @property name State or province name
 * @property code Code for this province
 * @property countryCode Code of the country in which this province exists
 * @property countryId Id of country
 */
class ProvinceEntity(
    val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProvinceEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (countryCode != other.countryCode) return false
        if (countryId != other.countryId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + countryId
        return result
    }

    override fun toString(): String = provinceEntityToString(this)
}
