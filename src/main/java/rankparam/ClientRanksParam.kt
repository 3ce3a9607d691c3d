package rankparam

/**
 * Which ranks of client [clientId] at site [siteId] to read: with [isBestView] one per program (the highest reached),
 * and only those of status [rankStatusParam] (`Achieved`, `InProgress`, `NotStarted`) when given.
 */
data class ClientRanksParam(
    val clientId: String,
    val siteId: String,
    val isBestView: Boolean = true,
    val rankStatusParam: String? = "Achieved",
)
