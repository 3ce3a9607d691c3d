package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One "what's hot" promo of a gym's promo group: its title, image address, link and place in the group. */
@Parcelize
data class Promo(
    val title: String,
    val fullUrl: String,
    val link: String,
    val number: Int,
) : Parcelable
