package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.model.Promo

/** A promo group of the what's-hot pager with its promos ([registrations]). */
data class PromoGroup(
    val id: Long,
    val name: String,
    val registrations: List<Promo>,
)
