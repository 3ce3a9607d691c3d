package app.remote

import com.weldaza.fma.core.domain.PaymentMethod2
import kotlinx.coroutines.flow.Flow
import param.FindPaymentMethodsParam

interface PaymentMethodRepository {
    /**
     * provides a list of all of the supported [PaymentMethod2]s for a specified
     * param and [CacheStrategy]
     *
     * @param findPaymentMethodsParam specifies the param used to retrieve this info.
     * @param source specifies the caching strategy to utilize.
     *
     * @return a list of all of the supported [PaymentMethod2]s
     */
    suspend fun fetchPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: CacheStrategy?
    ): List<PaymentMethod2>

    /**
     * Clear all [PaymentMethod2]s that are currently in storage.
     */
    suspend fun clearPaymentMethods()

    /**
     * determines if the associated uniqueId is valid for the given siteId.
     * @return true if the [uniqueId] + [siteId] combination exists.
     */
    suspend fun hasPaymentMethod(uniqueId: String, siteId: Int): Boolean

    /**
     * Deletes the payment method [uniqueId] of site [siteId] on the server and from storage.
     * @return false when the server refused.
     */
    suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean

    /**
     * provides a list of all of the supported [PaymentMethod2]s for a specified
     * param and [CacheStrategy]
     *
     * @param findPaymentMethodsParam specifies the param used to retrieve this info.
     * @param source specifies the caching strategy to utilize.
     *
     * @return a list of all of the supported [PaymentMethod2]s
     */
    fun observePaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: CacheStrategy?
    ): Flow<List<PaymentMethod2>>
}
