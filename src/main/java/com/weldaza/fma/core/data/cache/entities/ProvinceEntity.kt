package com.weldaza.fma.core.data.cache.entities

/** Row of table `province`: a province (state) of country [countryId]. */
data class ProvinceEntity(val id: Int, val name: String, val code: String, val countryCode: String, val countryId: Int) :
    TimestampedEntity()
