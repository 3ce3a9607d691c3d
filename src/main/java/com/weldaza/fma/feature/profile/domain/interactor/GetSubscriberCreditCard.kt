/*
 * Looks up a client's credit card through the repository, pairing the caller's client id with the
 * selected location's subscriber id and optionally limiting the lookup to cached data.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import creditcard.CreditCardParam
import app.remote.CacheStrategy
import app.remote.ClientCreditCardRepository
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClientCreditCard

class GetSubscriberCreditCard(
    private val clientCreditCardRepository: ClientCreditCardRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : SuspendInvoker<CreditCardParam, ClientCreditCard?> {

    override suspend fun invoke(param: CreditCardParam?): ClientCreditCard? {
        // A null param throws IllegalArgumentException before any lookup.
        requireNotNull(param) { "Missing param" }
        // When cacheOnly is false, the strategy passed is null.
        return clientCreditCardRepository.getClientCreditCard(
            param.subscriberClientId,
            getSubscriberId(),
            if (param.cacheOnly) CacheStrategy.CacheOnly else null
        )
    }
}
