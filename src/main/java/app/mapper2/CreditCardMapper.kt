/*
 * Turns a cached credit card entity into the app's credit card model.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

/**
 * Fields are renamed: id becomes creditCardInfoId, holderName becomes nameOnCard, and expiryMonth
 * and expiryYear become expMonth and expYear.
 */
fun ClientCreditCardEntity.toClientCreditCard() = ClientCreditCard(
    creditCardInfoId = this.id,
    nameOnCard = this.holderName,
    cardType = this.cardType,
    expMonth = this.expiryMonth,
    expYear = this.expiryYear,
    billingZip = this.billingZip,
    lastFour = this.lastFour,
    billingAddress = this.billingAddress,
    isDefault = this.isDefault,
)
