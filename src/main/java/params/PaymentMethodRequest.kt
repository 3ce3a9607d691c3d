package params

/** Asks for the member's payment methods at site [siteId]; [cacheOnly] reads only what is stored. */
data class PaymentMethodRequest(val siteId: String, val cacheOnly: Boolean = false)
