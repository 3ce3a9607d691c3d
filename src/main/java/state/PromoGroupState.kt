package state

/** A promo group of the gym [gymId] as the "what's hot" list orders it. */
data class PromoGroupState(
    val id: Long,
    val name: String,
    val gymId: Int,
    val sortOrder: Int,
)
