/*
 * Maps a client credit card to its cache entity, keyed by the site and client ids.
 */
package cachemapping

import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

fun ClientCreditCard.toEntity(siteId: String, clientId: String): ClientCreditCardEntity =
    ClientCreditCardEntity(siteId, clientId, cardType, cardHolder, lastFour, expMonth, expYear, address, city, state, postalCode)
