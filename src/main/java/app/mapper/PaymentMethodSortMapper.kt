/*
 * Builds a PaymentMethodsSort from the page and the param's sort entries converted by toSortPair.
 */
package app.mapper

import com.weldaza.fma.app.param.FindPaymentMethodsParam
import com.weldaza.fma.app.query.PaymentMethodsSort

internal fun FindPaymentMethodsParam.toDomain(): PaymentMethodsSort =
    PaymentMethodsSort(page, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })
