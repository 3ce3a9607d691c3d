/*
 * Asks the payment method repository whether the given string matches a payment method for the
 * user id that the credentials manager supplies.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import credentials.CredentialsManager
import app.remote.PaymentMethodRepository

class CredentialValidator(
    private val credentialsManager: CredentialsManager,
    private val repository: PaymentMethodRepository,
) : SuspendInvoker<String, Boolean> {

    override suspend fun invoke(param: String?): Boolean {
        // A null string is rejected before the user id is read.
        if (param == null) throw IllegalArgumentException()
        return repository.hasPaymentMethod(param, credentialsManager.getUserId())
    }
}
