package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import java.util.Date

/** A pass (series or membership) the member bought at a site: its sessions, dates and whether it is still active. */
data class Pass2(
    val id: Long,
    val productId: Long = 0,
    val name: String,
    val isActive: Boolean,
    val expirationDate: Date?,
    val activatedDate: Date?,
    val paymentDate: Date?,
    val isUnlimited: Boolean = false,
    val sessionsRemaining: Int = 0,
    val totalSessions: Int = 0,
    val programId: Int = 0,
    val programType: ProgramType,
    val siteName: String = "",
    val siteId: Long = 0,
    val clientId: Long,
    val isAutoRenew: Boolean = false,
    val visitCount: Int = 0,
    val maxVisits: Int = 0,
    val visitsRemaining: Int = 0,
    val description: String? = null,
    val paymentId: Long = 0,
    val versionId: Long = 0,
)
