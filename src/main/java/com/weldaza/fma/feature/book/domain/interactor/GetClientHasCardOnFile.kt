/*
 * Reports whether the selected subscriber client has a complete stored card. It checks the login
 * status, then the selected client id, then the fetched card, and returns false at the first
 * missing piece instead of throwing.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import creditcard.CreditCardParam

class GetClientHasCardOnFile(
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
) : SuspendInvoker<Unit, Boolean> {

    /*
    * Checks if the client has a card on file
    * */

    override suspend fun invoke(param: Unit?): Boolean {
        // Only AUTHENTICATED passes. Any other status returns false before any client or card
        // lookup is made.
        val status = userLoginStatus()

        val authenticatedStatus = status == LoginStatus.AUTHENTICATED
        if (!authenticatedStatus) {
            return false
        }
        val clientId = getSelectedSubscriberClientId() ?: return false

        // A card counts only when its last four digits, holder name, expiry month and expiry year
        // are all non-null and non-blank. For example, a card with a blank holder name returns
        // false.
        val card = getSubscriberCreditCard(CreditCardParam(clientId))
            ?: return false
        // return true if the user has a card on file
        return !card.lastFour.isNullOrBlank()
                && !card.cardHolder.isNullOrBlank()
                && !card.expMonth.isNullOrBlank()
                && !card.expYear.isNullOrBlank()
    }
}
