package params

/** Whose payment methods to find: member [userId]. */
data class FindPaymentMethodsParam(val userId: String)
