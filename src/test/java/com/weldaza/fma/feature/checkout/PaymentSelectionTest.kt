/*
 * Exercises the checkout's payment chooser under Robolectric. Each test opens checkout on a stub
 * item or on a prepared contract line, opens the chooser from the new-payment row, and picks
 * stored or new cards, account credit, a gift card or a web payment. The chooser's menu action
 * confirms the selection. Its result goes back to checkout through returnResult, and the stub
 * sales store is then read for the recorded payments, the autopay card or the failed web payment.
 */
package com.weldaza.fma.feature.checkout

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.fma.views.POSSelectPaymentsActivity
import com.weldaza.fma.views.stripe.StripeWebViewActivity
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.math.BigDecimal
import java.time.LocalDate
import stubserver.SalesStore

/** The checkout's payment chooser: stored cards, account credit, a new card and the web payments. */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectionTest {
    private lateinit var checkout: CheckoutRun

    @After
    fun stop() {
        // One test turns android_enable_ideal_pay on. Emptying the defaults keeps that setting
        // from reaching the tests that run after it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        checkout.stop()
    }

    /**
     * Requires exactly one sale. Amounts are rescaled to two places because BigDecimal equality
     * counts scale (150 and 150.00 are unequal). setScale without a rounding mode throws if an
     * amount needs more than two decimals.
     */
    private fun payments() = checkout.sales.sales.single().payments.map { it.first to it.second.setScale(2) }

    /** The activity of [type] [from] started next for a result (the app's other screens started meanwhile passed over), opened with its intent. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        var intent: Intent? = null
        assertTrue(Screen.runUntil {
            // Drains the pending started-for-result entries in order until one targets type.
            // Entries before it are dropped, and later ones stay queued because the sequence stops
            // at the match. The sequence ends when nextStartedActivityForResult yields null.
            intent = generateSequence { shadowOf(from).nextStartedActivityForResult }.map { it.intent }.firstOrNull { it.component?.className == type.name }
            intent != null
        })
        // intent is non-null here, because runUntil returned true only after it was set.
        return intent!! to Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun returnResult(from: Activity, request: Intent, finished: Activity) {
        assertTrue(Screen.runUntil { finished.isFinishing })
        shadowOf(from).receiveResult(request, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    }

    /** Opens the chooser from the checkout's "new payment method" row. */
    private fun openChooser(): Pair<Intent, POSSelectPaymentsActivity> {
        // The row tap must make checkout start the chooser for a result. The returned request
        // intent is what returnResult later needs.
        checkout.tap(R.id.text_new_payment_method)
        return next(checkout.activity, POSSelectPaymentsActivity::class.java)
    }

    /** The stored card ending in [lastFour]'s row of the chooser. */
    private fun cardRow(chooser: Activity, lastFour: String): View {
        val list = chooser.findViewById<ViewGroup>(R.id.recyclerview_payment_methods)!!
        // Only rows currently attached to the RecyclerView are searched. first throws if no row
        // has that text.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_credit_card)!!.text.toString() == "Card ending in $lastFour" }
    }

    private fun amountOf(row: View) = row.findViewById<TextView>(R.id.text_card_amount)!!.text.toString()

    /**
     * Shares its name with the two-argument next but does something else: it fires the chooser's
     * menu action, which confirms the selection.
     */
    private fun next(chooser: Activity) = chooser.onOptionsItemSelected(RoboMenuItem(R.id.menu_item))

    @Test
    fun anotherStoredCardChosenInTheChooserPays() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        val (request, chooser) = openChooser()
        cardRow(chooser, "4242").performClick()
        // As the only payment chosen, the card carries item 3001's whole $150.00.
        assertEquals("$150.00", amountOf(cardRow(chooser, "4242")))

        next(chooser)
        returnResult(checkout.activity, request, chooser)
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("CreditCard" to BigDecimal("150.00")), payments())
    }

    @Test
    fun aCardAndAccountCreditSplitThePayment() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        val (request, chooser) = openChooser()
        cardRow(chooser, "4242").performClick()
        chooser.findViewById<View>(R.id.layout_account_credit)!!.performClick()
        // The credit tap opens a dialog. confirmDialog accepts it and waits until the credit row
        // shows $25.00.
        checkout.confirmDialog { chooser.findViewById<TextView>(R.id.text_account_credit_amount)!!.text.toString() == "$25.00" }
        // The card takes what the credit leaves: 150.00 − 25.00 = 125.00.
        assertEquals("$125.00", amountOf(cardRow(chooser, "4242")))

        next(chooser)
        returnResult(checkout.activity, request, chooser)
        assertEquals(555, checkout.awaitResult())
        // The sale lists the credit before the card.
        assertEquals(listOf("Account" to BigDecimal("25.00"), "CreditCard" to BigDecimal("125.00")), payments())
        // The member held exactly $25.00 of credit, so using it all leaves zero. Both sides are
        // set to scale 2 so that equals compares only the value.
        assertEquals(BigDecimal.ZERO.setScale(2), checkout.accountCredit().setScale(2))
    }

    @Test
    fun aCardAddedFromTheChooserPays() {
        checkout = CheckoutRun()
        checkout.openItem("3002")
        val (request, chooser) = openChooser()
        chooser.findViewById<View>(R.id.image_add_card_info)!!.performClick()
        // The info icon shows the accepted-card dialog, which is dismissed before the add-card
        // label is tapped.
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { Screen.dialogTexts(it) }?.containsAll(listOf("Cards accepted here", "Visa", "MasterCard")) == true })
        Screen.latestDialog()!!.dismiss()
        chooser.findViewById<View>(R.id.label_add_card)!!.performClick()
        // The add-card screen is started by the chooser, not by checkout, so its result goes back
        // to the chooser.
        val (addRequest, addCard) = next(chooser, AddPaymentCardActivity::class.java)
        mapOf(
            R.id.card_holder_input to "Ada Quill",
            R.id.card_number_input to "5555 5555 5555 4444",
            R.id.expiry_month_input to "11",
            R.id.expiry_year_input to "2031",
            R.id.cvv_input to "123",
            R.id.postal_code_input to "98101",
        ).forEach { (id, text) -> addCard.findViewById<EditText>(id)!!.setText(text) }
        addCard.findViewById<Button>(R.id.save_card_button)!!.performClick()
        returnResult(chooser, addRequest, addCard)
        // Saving the card brings up a dialog to confirm. Afterwards the new card, found by the
        // last four digits of the entered number, carries item 3002's full $20.00.
        checkout.confirmDialog { amountOf(cardRow(chooser, "4444")) == "$20.00" }

        next(chooser)
        returnResult(checkout.activity, request, chooser)
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("CreditCard" to BigDecimal("20.00")), payments())
        // The card stays in member-1's wallet at site 5001 after the sale.
        assertTrue(checkout.sales.wallet("member-1", 5001).cards.any { it.lastFour == "4444" })
    }

    @Test
    fun aContractsAutopaysGoOnTheCardConfirmedForThem() {
        checkout = CheckoutRun()
        // The member signed the monthly membership's contract; its package waits in the cart.
        val line = SalesStore.CartPackageLine("package-1", checkout.sales.packages.single { it.id == 4001 },
            LocalDate.now().withDayOfMonth(1).plusMonths(1), null, signed = true)
        // The contract line goes straight into the cart, and checkout opens on it by its id alone.
        checkout.cart().packageLines.add(line)
        checkout.open(POSCheckoutActivity.createContractIntent(RuntimeEnvironment.getApplication(), CartPackage().apply { id = line.id }, "retail"))
        val (request, chooser) = openChooser()
        cardRow(chooser, "4242").performClick()

        next(chooser)
        // For a contract, confirming the selection shows an autopay dialog before the chooser can
        // finish.
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).any { "VISA 4242 will also be charged for every autopay" in it })
        // Accepting that dialog finishes the chooser. The line then records card 801 as its
        // autopay card.
        checkout.confirmDialog { chooser.isFinishing }
        returnResult(checkout.activity, request, chooser)
        assertEquals(555, checkout.awaitResult())
        assertEquals(801L, line.contractCardId)
        // Only today's $49.00 is charged.
        assertEquals(listOf("CreditCard" to BigDecimal("49.00")), payments())
    }

    @Test
    fun creditAndAGiftCardPayAContractWhoseAutopayCardIsChosenFromTheList() {
        checkout = CheckoutRun()
        // The gift card goes into the wallet before checkout opens, so the chooser can offer it.
        checkout.sales.wallet("member-1", 5001).giftCards.add("GC-2044")
        val line = SalesStore.CartPackageLine("package-1", checkout.sales.packages.single { it.id == 4001 },
            LocalDate.now().withDayOfMonth(1).plusMonths(1), null, signed = true)
        checkout.cart().packageLines.add(line)
        checkout.open(POSCheckoutActivity.createContractIntent(RuntimeEnvironment.getApplication(), CartPackage().apply { id = line.id }, "retail"))
        val (request, chooser) = openChooser()
        chooser.findViewById<View>(R.id.layout_account_credit)!!.performClick()
        checkout.confirmDialog { chooser.findViewById<TextView>(R.id.text_account_credit_amount)!!.text.toString() == "$25.00" }
        chooser.findViewById<View>(R.id.layout_gift_card)!!.performClick()
        // Credit of 25.00 plus gift card of 24.00 covers the 49.00 total, so no card is charged
        // now.
        checkout.confirmDialog { chooser.findViewById<TextView>(R.id.text_gift_card_amount)!!.text.toString() == "$24.00" }

        next(chooser)
        // With no card among the payments, confirming shows a list of cards for the autopays.
        // Tapping VISA 4242 in it finishes the chooser.
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { "VISA 4242" in Screen.dialogTexts(it) } == true })
        findText(Screen.latestDialog()!!.window!!.decorView, "VISA 4242")!!.performClick()
        returnResult(checkout.activity, request, chooser)
        assertEquals(555, checkout.awaitResult())
        assertEquals(801L, line.contractCardId)
        // Only the credit and the gift card are charged. The autopay card is kept on the line.
        assertEquals(listOf("Account" to BigDecimal("25.00"), "GiftCard" to BigDecimal("24.00")), payments())
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals text. Other
     * kinds of view give null.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aWebPaymentLeftUnpaidShowsThatItFailed() {
        // The Lakeview studio takes PayNow and WeChat Pay (with the pay-now/pay-later switch on); the member keeps no card there.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_enable_ideal_pay" to true))
        // The flag is set above, before the run starts, so the chooser reads it when it opens.
        checkout = CheckoutRun(gymId = 4, siteId = 5002)
        checkout.openItem("3101")
        val (request, chooser) = openChooser()
        // No stored card here, and the add-card section is hidden.
        assertFalse(chooser.findViewById<View>(R.id.add_card_container)!!.isShown)
        // The web payment options are Compose nodes. Exactly one Compose tree is expected in the
        // window, and the option is clicked by its test tag, which finishes the chooser.
        ComposeNodeTree.inViews(chooser.window.decorView).single().clickTestTag("payment_option_PayNow")
        returnResult(checkout.activity, request, chooser)
        // Both the cart's payment and checkout's method label must show PayNow before the test
        // pays.
        assertTrue(Screen.runUntil { checkout.cart().payments.any { it.type == "PayNow" } && checkout.text(R.id.text_payment_method) == "PayNow" })

        checkout.tap(R.id.button_checkout)
        // Paying starts the web payment activity for a result. Its WebView is the first child of
        // the content root.
        val (payRequest, web) = next(checkout.activity, StripeWebViewActivity::class.java)
        // The member comes back from the payment page without paying; Stripe has the payment intent unpaid.
        val page = web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // Calling the client's shouldOverrideUrlLoading with a redirect carrying
        // redirect_status=failed acts as the page navigating there. returnResult then waits for
        // the activity to finish.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "bma18513://lorrenor.bma/checkout/web?redirect_status=failed")
        returnResult(checkout.activity, payRequest, web)

        assertTrue(Screen.runUntil { checkout.shows(R.id.text_buy_sub_message) })
        assertEquals("Your payment with PayNow failed.", checkout.text(R.id.text_buy_sub_message))
        // Waits until the store's single payment intent is flagged true.
        assertTrue(Screen.runUntil { checkout.sales.paymentIntents.values.single() })
        // A failed payment creates no pass.
        assertTrue(checkout.passes().isEmpty())
    }

    @Test
    fun accountCreditThatDoesNotCoverTheTotalIsRefused() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        val (_, chooser) = openChooser()
        chooser.findViewById<View>(R.id.layout_account_credit)!!.performClick()
        checkout.confirmDialog { chooser.findViewById<TextView>(R.id.text_account_credit_amount)!!.text.toString() == "$25.00" }

        next(chooser)
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // The \$ escapes keep the dollar signs literal. The dialog states how much of the total
        // the credit covers.
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).any { "cover \$25.00 of the \$150.00 total" in it })
        // The refusal leaves the chooser open and adds nothing to the cart.
        assertFalse(chooser.isFinishing)
        assertTrue(checkout.cart().payments.isEmpty())
    }
}
