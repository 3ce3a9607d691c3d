package request

/** The payment-methods request of member [userId]. */
data class NetworkRequestParams(val userId: String)
