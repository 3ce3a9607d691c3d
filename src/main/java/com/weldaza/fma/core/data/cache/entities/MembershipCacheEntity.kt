package com.weldaza.fma.core.data.cache.entities

/** Cached row of a membership (pass) of client [clientId]; dates are ISO date-time texts. */
data class MembershipCacheEntity(
    val id: Long,
    val clientId: Long,
    val name: String,
    val isActive: Boolean,
    val expirationDate: String,
    val activatedDate: String,
    val paymentDate: String,
    val isAutoRenew: Boolean,
    val visitCount: Int,
    val maxVisits: Int,
    val visitsRemaining: Int,
    val programType: String?,
    val description: String?,
    val paymentId: Long,
    val versionId: Long,
) : TimestampedEntity()
