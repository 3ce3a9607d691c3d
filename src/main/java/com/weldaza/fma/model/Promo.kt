package com.weldaza.fma.model

/** One "what's hot" promo of a gym's promo group: its title, image address, link and place in the group. */
data class Promo(
    val title: String,
    val fullUrl: String,
    val link: String,
    val number: Int,
)
