package com.weldaza.fma.core.data.cache.entities

/** Row of table `promos`: one promo of a gym's promo group. */
data class CachedPromo(
    val id: String?,
    val gymId: String?,
    val groupId: String?,
    val number: Int,
    val title: String?,
    val url: String?,
    val link: String?,
) : TimestampedEntity()
