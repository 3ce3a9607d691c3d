package com.weldaza.fma.core.data.cache.entities

import java.math.BigDecimal

/** Row of table `purchase_history`: one item of member [userId]'s purchases at site [siteId], sold at [dateMillis]. */
data class CachedReminder(
    val userId: String,
    val siteId: String,
    val description: String,
    val dateMillis: Long,
    val amount: BigDecimal,
    val id: Long = 0,
) : TimestampedEntity()
