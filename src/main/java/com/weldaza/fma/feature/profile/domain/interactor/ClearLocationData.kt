/*
 * Runs the payment method DAO's clearLocationData on the dispatcher from AppDispatchers, ignoring
 * its Unit parameter.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.AppDispatchers
import kotlinx.coroutines.withContext

class ClearLocationData(
    private val paymentMethodDao: PaymentMethodDao,
    private val dispatchers: AppDispatchers
) : SuspendInvoker<Unit, Unit> {
    override suspend operator fun invoke(param: Unit?) {
        // The suspend call returns only once the DAO call has finished on that dispatcher.
        withContext(dispatchers.dispatcher()) {
            paymentMethodDao.clearLocationData()
        }
    }
}
