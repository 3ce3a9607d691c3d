package com.weldaza.fma.core.data.remote.model

/** Details of one WAP gym (location): contact card, gym settings, FitMetrix link and promo groups. */
data class GymInfo(
    val id: Int? = null,
    val siteId: Long? = null,
    val locationId: Int? = null,
    val name: String? = null,
    val contacts: Contacts? = null,
    val settings: GymSettings? = null,
    val fitmetrixButtonLabel: String? = null,
    val fitmetrixUrlTemplate: String? = null,
    val promoGroups: List<PromoGroup>? = null,
)
