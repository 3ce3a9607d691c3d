package param

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity

/** The member's payment methods at site [siteId], in [filters] order (field, ascending). */
data class FindPaymentMethodsParam(
    val siteId: Int,
    val filters: Map<PaymentMethodSortOrderEntity, Boolean>,
)
