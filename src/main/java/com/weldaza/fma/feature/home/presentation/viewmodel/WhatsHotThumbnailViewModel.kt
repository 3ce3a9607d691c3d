package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.HomeWhatsHotEntity

/** A promo of the what's hot module. */
data class WhatsHotThumbnailViewModel(val whatsHot: HomeWhatsHotEntity)
