package com.weldaza.fma.core.data.remote.model

/** An element of a promo list: `{"promo": {...}}`. */
data class PromoEntity(val promo: PromoContent? = null)
