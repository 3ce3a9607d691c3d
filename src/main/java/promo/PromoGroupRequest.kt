package promo

/** The promos of promo group [groupId] of the selected gym. */
data class PromoGroupRequest(val groupId: String)
