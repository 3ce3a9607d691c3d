package com.weldaza.fma.core.data.cache.entities

/** Row of table `client_assignable_id`: the check-in id of client [clientId] at site [siteId]. */
data class CheckInEntity(
    @get:JvmName("g") val siteId: String?,
    @get:JvmName("f") val clientId: String?,
    @get:JvmName("e") val checkInId: String?,
) : TimestampedEntity()
