package com.weldaza.fma.core.data.remote.model

/** A social or web link shown on a gym's contact card. */
data class ExtraLink(val label: String? = null, val url: String? = null)
