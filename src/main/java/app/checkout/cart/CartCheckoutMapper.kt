/*
 * Turns checkout parameters and cart results into the models the checkout screen shows: a header
 * for the booked class or appointment, payment rows, item name and count, discount details and
 * formatted totals. Each cart-based method returns an empty model unless the result is
 * CartResult.CartLoaded, so the screen gets placeholders before a cart is loaded. All money goes
 * through one shared currency NumberFormat, and zero amounts become null so their rows can be left
 * out. Header date text joins a time part and a date with " | ".
 */
package app.checkout.cart

import android.content.Context

import com.weldaza.fma.Application
import com.weldaza.fma.feature.checkout.CartServiceType
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.fullName
import com.weldaza.fma.model.payment.PaymentMethodUIData
import com.weldaza.fma.views.viewmodels.CheckoutParams
import com.weldaza.fma.views.viewmodels.CheckoutType
import com.weldaza.gethotyoga.R
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.mindbodyonline.domain.ClassTypeObject

import app.connect.requests.CartResult
import app.connect.requests.CheckoutModels.CartItemInfo
import app.connect.requests.CheckoutModels.CartTotals
import app.connect.requests.CheckoutModels.DiscountInfo
import app.connect.requests.CheckoutModels.ItemHeader
import app.connect.requests.CheckoutModels.PaymentItemUi

import app.time.format.DateFormats
import app.time.format.DateFormatter

import credentials.CredentialsManager

import payment.CartPaymentHelper

import java.math.BigDecimal
import java.text.NumberFormat

class CartCheckoutMapper: CheckoutDataSource{
    override val serviceType: CartServiceType
        get() = CartServiceType.CONNECT

    override fun itemHeader(initialValues: CheckoutParams, context: Context): ItemHeader {
        initialValues.run {
            // Only CLASS and APPOINTMENT checkouts get a real header; any other type, or a missing
            // class or appointment object, gives four empty strings.
            return when (checkoutType) {
                CheckoutType.CLASS -> {
                    classTypeObject?.run {
                        ItemHeader(
                            location.studioName,
                            name,
                            staff?.fullName,
                            formatClassDateTime(context),
                        )
                    } ?: emptyItemInfo()
                }

                CheckoutType.APPOINTMENT -> {
                    appointment?.run {
                        ItemHeader(
                            location?.name ?: "",
                            sessionType?.name ?: "",
                            staff?.fullName()?.let {
                                // Appointments wrap the staff name in a format string and fall
                                // back to "", while the class branch passes the raw full name,
                                // which may be null.
                                context.getString(R.string.pos_item_header_staff_name, it)
                            } ?: "",
                            formatAppointmentDateTime(context)
                        )
                    } ?: emptyItemInfo()
                }

                else -> {
                    emptyItemInfo()
                }
            }
        }
    }
    override fun paymentItem(cartPaymentItem: CartPaymentEntry): PaymentItemUi {
        return when (cartPaymentItem) {
            is CartPaymentEntry.ConnectPaymentItem -> {
                val app = Application.instance()
                val item = cartPaymentItem.paymentItem
                // Method UI data is looked up only for alternate payments; for cards pmData stays
                // null, so the icon comes from the card type and the label from the last four
                // digits.
                val pmData = item.paymentMethod.takeIf { it.isAlternatePayment }?.let { PaymentMethodUIData.getPaymentMethodUIData(it.type) }

                // A row is enabled for any alternate payment, or when the consumed amount is not
                // numerically zero; 0.00 counts as zero, and a null amount leaves the row enabled.
                PaymentItemUi(
                    item.id,
                    pmData?.iconResource ?: POSPaymentUtils.getCardIconResource(POSPaymentUtils.getCardType(item.paymentMethod), app),
                    pmData?.paymentType ?: app.getString(R.string.pos_card_format, item.paymentMethod.cardLastFour),
                    enabled = pmData != null || item.consumption.amount?.compareTo(BigDecimal.ZERO) != 0
                )
            }
            else -> PaymentItemUi()
        }
    }

    override fun cartItemInfo(response: CartResult): CartItemInfo {
        // Any result that is not loaded gives an empty name and no count.
        val cart = (response as? CartResult.CartLoaded)?.cart ?: return CartItemInfo("")
        return CartItemInfo(getItemName(cart), getItemCount(cart))
    }

    override fun discountInfo(response: CartResult): DiscountInfo {
        if (response !is CartResult.CartLoaded) return DiscountInfo()
        val cart = response.cart
        val item = POSPaymentUtils.getDiscountItem(cart)
        // Sums, over every cart item, each item discount whose cartDiscountItemId matches the
        // cart's discount item; for example, 2.00 on one item and 3.50 on another give 5.50. With
        // no discount item, price stays null.
        val price = item?.let { discountItem ->
            cart.items.fold(BigDecimal.ZERO) { total, cartItem ->
                cartItem.pricing?.discounts?.fold(total) { acc, discount ->
                    if (discount.cartDiscountItemId == discountItem.id) {
                        acc.add(discount.amount)
                    } else {
                        acc
                    }
                } ?: total
            }
        }

        // The last flag is true exactly when the cart has no discount item; the promo code comes
        // from the catalog item's "PromoCode" property.
        return DiscountInfo(
            item?.id,
            item?.catalogDiscountItem?.properties?.get("PromoCode"),
            price?.let { numberFormat.format(it) },
            price == null
        )
    }

    /**
     * Builds the formatted cart totals, or empty totals when no cart is loaded.
     */
    override fun totals(response: CartResult, taxIncluded: Boolean): CartTotals {
        val cart = (response as? CartResult.CartLoaded)?.cart ?: return CartTotals()
        // Gift card and account payments are summed, with a null amount counted as zero.
        val gcPayment = cart.payments.fold(BigDecimal.valueOf(0)) { total, payment ->
            if (payment.paymentMethod.isGiftCard || payment.paymentMethod.isAccount) {
                total + (payment.consumption.amount ?: BigDecimal.ZERO)
            } else {
                total
            }
        }

        // Credit card and exchange card payments are summed the same way.
        val ccPayment = cart.payments.fold(BigDecimal.valueOf(0)) { total, payment ->
            if (payment.paymentMethod.isCreditCard || payment.paymentMethod.isExchangeCard) {
                total + (payment.consumption.amount ?: BigDecimal.ZERO)
            } else {
                total
            }
        }

        // Alternate payments cover whatever is left after card and gift card/account payments
        val altPayment = if (cart.payments.any { it.paymentMethod.isAlternatePayment }) {
            // Example: total 50, card payments 20 and gift card payments 10 give an alternate
            // amount of 20; a null total gives zero.
            cart.totals.total?.subtract(ccPayment)?.subtract(gcPayment) ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
        // With no payments the cart total is shown as is; otherwise the shown total is alternate
        // plus card, leaving out gift card and account amounts, so the example above shows 40.
        val displayTotal = if (cart.payments.isEmpty()) cart.totals.total else altPayment + ccPayment

        return CartTotals(
            numberFormat.format(displayTotal),
            cart.totals.sub.nullIfZero()?.let { numberFormat.format(it) },
            cart.totals.discount.nullIfZero()?.let { numberFormat.format(it) },
            cart.totals.tax.nullIfZero()?.let { numberFormat.format(it) },
            getAccountPaymentAmount(cart).nullIfZero()?.let { numberFormat.format(it) },
            cart.totalAppliedGiftCardBalance.nullIfZero()?.let { numberFormat.format(it) },
            savingsResource(cart),
            taxIncluded
        )
    }

    /**
     * Gives no disclaimer when the total is null or zero, and picks the alternate disclaimer only
     * when the cart has a deferred payment.
     */
    private fun savingsResource(cart: Cart): Int? =
        cart.totals.total
            .takeUnless { it.isNullOrZeroValue() }
            ?.let {
                if (CartPaymentHelper.cartHasDeferredPayment(cart)) {
                    R.string.pos_checkout_alternate_disclaimer
                } else {
                    R.string.pos_checkout_micro
                }
            }

    /**
     * Shared by every amount this mapper formats.
     */
    private val numberFormat: NumberFormat = POSPaymentUtils.getCurrencyFormat()

    private fun ClassTypeObject.formatClassDateTime(context: Context) =
        "${if (isClassTimeTBD) {
            context.getString(R.string.enrollment_time_tbd)
        } else {
            DateFormatter.formatTimeRange(startDateTime, endDateTime)
        }} | ${DateFormatter.formatDate(startDateTime, DateFormats.defaultDateFormatter())}"

    /**
     * The end time is passed as null, hiding the appointment length, only when gym settings set
     * hideAppointmentLength to true; missing settings keep it. The range uses the time zone from
     * the credentials manager.
     */
    private fun Appointment.formatAppointmentDateTime(context: Context) =
        "${DateFormatter.formatLocalTimeRange(
            localStartDateTime,
            localEndDateTime.takeIf  {
                Application.instance().getSettingsManager().getGymSettings()
                    ?.hideAppointmentLength != true
            },
            CredentialsManager.getInstance(context).timeZoneId,
        )} | ${DateFormatter.formatDate(
            localStartDateTime,
            DateFormats.defaultDateFormatter(),
        )}"

    private fun emptyItemInfo() = ItemHeader(
        "",
        "",
        "",
        "",
    )

    /**
     * Takes only the first account payment, whereas totals sums all gift card and account payments
     * together.
     */
    private fun getAccountPaymentAmount(cart: Cart) = cart.payments.find {
        it.paymentMethod.isAccount
    }?.consumption?.amount ?: BigDecimal.ZERO

    private fun getItemName(cart: Cart) =
        when {
            // The package name is used only for a package purchase that has packages; otherwise
            // the first cart item's name, and first() throws NoSuchElementException if the cart
            // has no items.
            POSPaymentUtils.isPackagePurchase(cart) && cart.packages?.isNotEmpty() == true -> {
                cart.packages.first().catalogPackage?.name ?: ""
            }
            else -> {
                cart.items.first().item?.name ?: ""
            }
        }

    /**
     * A count is given only for non-package carts with more than one item; a single item gives
     * null so no count is shown.
     */
    private fun getItemCount(cart: Cart) = when {
        POSPaymentUtils.isPackagePurchase(cart) -> null
        cart.items.size > 1 -> cart.items.size
        else -> null
    }

    /**
     * Uses compareTo so that a zero with any scale, such as 0.00, counts as zero.
     */
    private fun BigDecimal?.isNullOrZeroValue() = this == null || this.compareTo(BigDecimal.ZERO) == 0

    /**
     * Lets totals drop the subtotal, discount, tax, account and gift card rows when their amount
     * is zero.
     */
    private fun BigDecimal?.nullIfZero() = this.takeUnless { this.isNullOrZeroValue() }
}
