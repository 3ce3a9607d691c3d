package com.weldaza.fma.core.data.remote.model

/** A promo group of a gym: `{"promoGroup": {...}}`. */
data class PromoGroup(val promoGroup: PromosGroup)
