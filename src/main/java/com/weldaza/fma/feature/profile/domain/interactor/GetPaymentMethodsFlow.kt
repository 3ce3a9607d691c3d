/*
 * Builds a payment method query for a site and passes it to the repository, either as an
 * observable flow or as a one-shot suspend fetch. Both paths build the same sort map, with TYPE
 * set to true and STUDIO_NAME set to false. Both also turn the request's cacheOnly flag into
 * CacheStrategy.CacheOnly, or into null when the flag is false. The two paths differ only in the
 * repository call and in how a missing request is handled.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.CacheStrategy
import app.remote.PaymentMethodRepository
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.PaymentMethod2 as PaymentMethod
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import kotlinx.coroutines.flow.Flow
import params.PaymentMethodRequest
import param.FindPaymentMethodsParam

class GetPaymentMethodsFlow(
    private val paymentMethodRepository: PaymentMethodRepository,
) : ParameterizedFlowUseCase<PaymentMethodRequest, List<PaymentMethod>> {
    /**
     * Invokes the [ParameterizedFlowUseCase] with the specified parameters to return a [Flow].
     *
     * @param param request params used to get the data.
     * @return [Flow] instance related for the request
     */
    override operator fun invoke(param: PaymentMethodRequest?): Flow<List<PaymentMethod>> {
        // A null request throws IllegalArgumentException("Missing param") at once; otherwise the
        // flow built inside let is returned.
        return param?.let {
            // siteId is converted with toInt before it goes into the query parameters, and the
            // sort map lists TYPE before STUDIO_NAME.
            val params = FindPaymentMethodsParam(
                it.siteId.toInt(),
                mapOf(
                    PaymentMethodSortOrderEntity.TYPE to true,
                    PaymentMethodSortOrderEntity.STUDIO_NAME to false,
                ),
            )
            // When cacheOnly is false, null is passed as the strategy rather than a named
            // CacheStrategy value.
            paymentMethodRepository.observePaymentMethods(
                params,
                if (it.cacheOnly) CacheStrategy.CacheOnly else null
            )
        } ?: throw IllegalArgumentException("Missing param")
    }

    /**
     * Fetch payment methods.
     */
    suspend fun fetchPaymentMethods(param: PaymentMethodRequest): List<PaymentMethod> {
        val params = FindPaymentMethodsParam(
            param.siteId.toInt(),
            mapOf(
                PaymentMethodSortOrderEntity.TYPE to true,
                PaymentMethodSortOrderEntity.STUDIO_NAME to false,
            ),
        )
        // Unlike invoke, this takes a non-null request, so there is no missing-param check, and it
        // suspends until the list is returned.
        return paymentMethodRepository.fetchPaymentMethods(
            params,
            if (param.cacheOnly) CacheStrategy.CacheOnly else null
        )
    }
}
