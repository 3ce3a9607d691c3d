/*
 * Supplies fixed checkout models that never read their inputs: the header holds constant labels,
 * and every other section comes from its model's no-argument constructor.
 */
package app.checkout.cart

import android.content.Context

import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.views.viewmodels.CheckoutParams

import app.connect.requests.CartResult
import app.connect.requests.CheckoutModels

class StaticCheckoutMapper: CheckoutDataSource {
    override val serviceType: CartServiceType
        get() = TODO("Not yet implemented")

    override fun itemHeader(
        initialValues: CheckoutParams,
        context: Context
    ): CheckoutModels.ItemHeader {
        // These arguments are positional, so their order must match ItemHeader's constructor;
        // initialValues and context are not read.
        return CheckoutModels.ItemHeader(
            "Static Location",
            "Static Item",
            "Static Staff",
            "Static Date",
        )
    }

    /**
     * Every entry kind maps to the same default-built row.
     */
    override fun paymentItem(cartPaymentItem: CartPaymentEntry): CheckoutModels.PaymentItemUi {
        return CheckoutModels.PaymentItemUi()
    }

    override fun cartItemInfo(response: CartResult): CheckoutModels.CartItemInfo {
        return CheckoutModels.CartItemInfo()
    }

    override fun discountInfo(response: CartResult): CheckoutModels.DiscountInfo {
        return CheckoutModels.DiscountInfo()
    }

    /**
     * taxIncluded has no effect here, so both tax settings give the same CartTotals defaults.
     */
    override fun totals(response: CartResult, taxIncluded: Boolean): CheckoutModels.CartTotals {
        return CheckoutModels.CartTotals()
    }
}
