package com.weldaza.fma.core.domain

/** A social or web link of a gym's contact card. */
data class ExtraLinkInfo(
    val label: String,
    val url: String,
)
