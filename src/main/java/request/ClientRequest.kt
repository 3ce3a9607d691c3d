package request

/** The client record of the signed-in member ([currentClientOnly]) at site [siteId]. */
data class ClientRequest(
    val siteId: Long,
    val currentClientOnly: Boolean,
    val includeCreditCard: Boolean,
)
