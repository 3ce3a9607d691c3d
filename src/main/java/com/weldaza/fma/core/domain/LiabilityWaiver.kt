package com.weldaza.fma.core.domain

/** The studio's liability waiver: its [text], and whether members must agree to it before booking. */
data class LiabilityWaiver(
    val requireWaiverInConsumerMode: Boolean,
    val isWaiverRequired: Boolean,
    val text: String,
)
