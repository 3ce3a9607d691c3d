package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.PaymentMethodRepository
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.data.remote.model.AddCardBody
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * Stores a new card for the member at the selected studio and answers it as the sales API does; the stored payment
 * methods are forgotten so that the wallet and checkout read them again with the new card.
 */
class AddPaymentCard(
    private val remotePaymentMethodService: RemotePaymentMethodService,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(card: AddCardBody): PaymentMethod {
        val added = remotePaymentMethodService.addCard(getSelectedLocationSubscriberId().id.toInt(), card)
        paymentMethodRepository.clearPaymentMethods()
        return added
    }
}
