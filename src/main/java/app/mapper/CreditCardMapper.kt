/*
 * Copies a client credit card's stored fields into the cache entity, tagging it with the site and
 * client ids passed in by the caller.
 */
package app.mapper

import com.weldaza.fma.model.ClientCreditCard

/**
 * siteId and clientId come only from the arguments, not from the card, so callers must pass the
 * ids the row belongs to.
 */
internal fun ClientCreditCard.toEntity(siteId: String, clientId: String): com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity {
    return com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity(
        siteId = siteId,
        clientId = clientId,
        cardType = cardType,
        lastFour = lastFour,
        cardHolder = cardHolder,
        expMonth = expMonth,
        expYear = expYear,
        address = address,
        city = city,
        state = state,
        postalCode = postalCode
    )
}
