// Piece of src/main/java/app/analytics/AnalyticsEventsKt.kt: its functions that need the sales API cart models
// (Cart, CartPaymentItem) and the milestones model (MilestoneItemModel), which are not in the tree yet.
// Merge these lines back into AnalyticsEventsKt.kt (with the three imports) once those classes compile, and add
// `fun trackCartAction(...) = trackCheckoutEventChecked(...)` (same parameters) to AnalyticsAliases.kt for POSCheckoutActivity.
package app.analytics

import com.weldaza.fma.feature.milestones.presentation.components.MilestoneItemModel
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

fun trackCheckoutEvent(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String? = null,
) {
    val paymentTypes = cart?.payments?.joinPaymentMethodTypes().orEmpty()

    sendEvent(
        name = name,
        type = BreadcrumbType.FEATURE,
        feature = EventNames.cartCheckout,
        region = region,
        screen = ScreenViews.cart.screen,
        action = ActionNames.cartCheckout,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = mutableMapOf<AnalyticsKeys, Any>(
            PropertyKeys.cartId to (cart?.id ?: ""),
            PropertyKeys.clientId to (clientId?.toString() ?: ""),
            PropertyKeys.locationId to (cart?.location?.locationId?.toString() ?: ""),
            PropertyKeys.country to (studioLocale?.country ?: ""),
            PropertyKeys.numberOfItems to (cart?.items?.size?.toString() ?: ""),
            PropertyKeys.numberOfPaymentMethods to (cart?.payments?.size?.toString() ?: ""),
            PropertyKeys.paymentMethods to paymentTypes,
            PropertyKeys.cartTotal to (cart?.cartTotal?.toString() ?: "")
        ),
    )
}

@ApiMarker
fun trackCheckoutEventChecked(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String?,
): Unit = trackCheckoutEvent(
    EventNameWrapper(name).value,
    ScreenIdWrapper(region).value,
    StatusWrapper(status).value,
    clientId,
    cart,
    studioLocale,
    errorMessage
)

private fun Array<CartPaymentItem>.joinPaymentMethodTypes(): String {
    // removes the comma of the last separator; the space left behind is trimmed
    return fold("") { previous, t -> "$previous${t.paymentMethod.type}, " }
        .let { if (it.isNotEmpty()) it.removeRange(it.length - 2, it.length - 1) else it }
        .trim()
}

fun MilestoneItemModel.toClassCountLabel(): String? {
    return when (classCount.toInt()) {
        1 -> "1-class"
        3 -> "3-classes"
        5 -> "5-classes"
        10 -> "10-classes"
        25 -> "25-classes"
        50 -> "50-classes"
        100 -> "100-classes"
        250 -> "250-classes"
        else -> null
    }
}

