package com.weldaza.fma.core.domain

/** Whether a client agreed to their studio's liability waiver. */
data class ClientLiabilityWaiver(val isAgreed: Boolean)
