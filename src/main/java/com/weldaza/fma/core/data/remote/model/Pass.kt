package com.weldaza.fma.core.data.remote.model

/** A pass of the member as the business API sends it (dates as ISO date-times). */
data class Pass(
    val id: Long? = null,
    val productId: Long? = null,
    val name: String? = null,
    val expirationDate: String? = null,
    val activatedDate: String? = null,
    val paymentDate: String? = null,
    val isUnlimited: Boolean? = null,
    val sessionsRemaining: Int? = null,
    val totalSessions: Int? = null,
    val programId: Int? = null,
    val programType: String? = null,
    val siteName: String? = null,
    val siteId: Long? = null,
    val clientId: Long? = null,
)
