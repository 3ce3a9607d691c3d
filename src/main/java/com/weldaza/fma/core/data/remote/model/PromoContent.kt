package com.weldaza.fma.core.data.remote.model

/** One "what's hot" promo tile. */
data class PromoContent(
    val title: String? = null,
    val fullUrl: String? = null,
    val link: String? = null,
    val number: Int? = null,
)
