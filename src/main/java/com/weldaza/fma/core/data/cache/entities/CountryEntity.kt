package com.weldaza.fma.core.data.cache.entities

/** Row of table `country`. */
data class CountryEntity(val id: Int, val name: String, val code: String, val phoneCode: String?) : TimestampedEntity()
