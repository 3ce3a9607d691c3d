/*
 * Sealed set of outcomes a cart operation can report: nothing, a loaded cart in one of two models,
 * a booked class, a required payment authorization, pending follow-up work, or an error.
 */
package app.connect.requests

import app.model.CartV2
import com.weldaza.fma.core.domain.ClassEntity
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

sealed interface CartResult {
    object Empty : CartResult

    /**
     * Groups the two cases that carry a cart, so callers can match either model at once.
     */
    sealed class Base : CartResult

    data class CartLoaded(
        val cart: Cart,
    ) : Base()

    /**
     * The cart is private, so outside code cannot read it from this case.
     */
    data class ConsPlatCartResponse(
        private val cart: CartV2,
    ) : Base()

    data class ClassBooked(
        val classEntity: ClassEntity?,
        val wasWaitlist: Boolean,
    ) : CartResult

    data class PaymentAuthorizationRequired(
        val authenticationRedirectUrl: String?,
    ) : CartResult

    data class FurtherActionsPending(
        val returnedObject: Any? = null,
    ) : CartResult

    data class ErrorResult(
        val errorType: CartError,
    ) : CartResult
}
