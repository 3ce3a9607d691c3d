/*
 * Holds one stored card's fields. The constructor parameters nameOnCard, billingZip and
 * billingAddress only seed the mutable cardHolder, postalCode and address properties, and city and
 * state start null.
 */
package com.weldaza.fma.model

import java.io.Serializable

/** A client's stored credit card, as the SOAP AddOrUpdateClients request sends it. */
class ClientCreditCard(
    var creditCardInfoId: Long = 0,
    nameOnCard: String? = null,
    var cardType: String? = null,
    var expMonth: String? = null,
    var expYear: String? = null,
    billingZip: String? = null,
    var lastFour: String? = null,
    billingAddress: String? = null,
    var isDefault: Boolean = false,
) : Serializable {
    var cardHolder: String? = nameOnCard
    var postalCode: String? = billingZip
    var address: String? = billingAddress
    var city: String? = null
    var state: String? = null
}
