package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import java.util.Date

/** A pass (series or membership) the member bought at a site: its sessions, dates and whether it is still active. */
data class Pass2(
    val id: Long,
    val productId: Long,
    val name: String,
    val isActive: Boolean,
    val expirationDate: Date?,
    val activatedDate: Date?,
    val paymentDate: Date?,
    val isUnlimited: Boolean,
    val sessionsRemaining: Int,
    val totalSessions: Int,
    val programId: Int,
    val programType: ProgramType,
    val siteName: String,
    val siteId: Long,
    val clientId: Long,
)
