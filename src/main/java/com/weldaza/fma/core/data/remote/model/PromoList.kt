package com.weldaza.fma.core.data.remote.model

/** Promos of one promo group of a gym: `{"promos": [...]}`. */
data class PromoList(val promos: List<PromoEntity>? = null)
