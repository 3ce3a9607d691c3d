package param

/** The site whose Book-screen tabs are asked for. */
data class ContractParam(val siteId: Long)
