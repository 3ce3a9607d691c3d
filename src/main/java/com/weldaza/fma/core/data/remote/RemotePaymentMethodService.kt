package com.weldaza.fma.core.data.remote

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.core.data.remote.model.AddCardBody
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import java.math.BigDecimal

/** The payment methods of the member acting now ([getSelectedIdentityUserId]) on the business API. */
class RemotePaymentMethodService(
    private val walletApi: WalletApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) {
    private fun userId(): String = getSelectedIdentityUserId()?.value ?: throw IllegalStateException("Nobody is signed in")

    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod> = walletApi.getPaymentMethods(userId(), siteId)

    suspend fun getBalance(siteId: Int): BigDecimal = walletApi.getBalance(userId(), siteId).balance ?: BigDecimal.ZERO

    /** Deletes payment method [id]; false when the server refused. */
    suspend fun deletePaymentMethod(id: String?): Boolean = walletApi.deletePaymentMethod(userId(), id.orEmpty()).isSuccessful

    suspend fun addCard(siteId: Int, card: AddCardBody): PaymentMethod = walletApi.addCard(userId(), siteId, card)
}
