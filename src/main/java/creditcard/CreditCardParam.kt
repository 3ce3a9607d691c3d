package creditcard

import com.weldaza.fma.core.domain.SubscriberClientId

/** Which client's card on file to read ([subscriberClientId]), from the cache only when [cacheOnly]. */
data class CreditCardParam(
    val subscriberClientId: SubscriberClientId,
    val cacheOnly: Boolean = false,
)
