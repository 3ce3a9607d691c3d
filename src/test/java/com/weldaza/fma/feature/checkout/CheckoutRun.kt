package com.weldaza.fma.feature.checkout

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import androidx.preference.PreferenceManager
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.stripe.android.PaymentOutcomes
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.gethotyoga.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.PassRecord
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** The member signed in at the Downtown studio (site 5001) or studio [gymId] of [siteId], buying a seeded pricing option on the checkout screen. */
class CheckoutRun(gymId: Long = 1, val siteId: Long = 5001) {
    /**
     * The sales store, server and signed-in member all come from the booking run, so stop() has to
     * stop that run as well.
     */
    val book = BookRun(gymId = gymId)
    private val context = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<POSCheckoutActivity>
    val activity: POSCheckoutActivity get() = controller.get()
    val sales get() = book.run.server.store.salesStore

    init {
        // Starts each test from reset payment outcomes, so an outcome set by an earlier test in
        // the same process does not carry over.
        PaymentOutcomes.reset()
        // The member has redeemed no gift card here yet (the wallet's seeded one would otherwise pay first).
        sales.wallet("member-1", 5001).giftCards.clear()
    }

    /** The pricing option as the Buy screen hands it over. */
    fun catalogItem(id: String): CatalogItem {
        // Throws NoSuchElementException when no seeded item has this id.
        val record = sales.items.first { it.id == id }
        // Copies only id, name, price and session count.
        return CatalogItem().apply { this.id = record.id; name = record.name; price = record.price; sessionCount = record.sessionCount }
    }

    /** The payment method the member used last (the checkout pays with it at once when it covers the total). */
    fun lastUsedMethod(uniqueIdentifier: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.last_used_contract_payment_method), uniqueIdentifier).apply()
    }

    /** Opens the checkout with [intent] and waits until it shows the cart (or ends). */
    fun open(intent: Intent) {
        // setup() drives the activity through create, start and resume before the wait begins.
        controller = Robolectric.buildActivity(POSCheckoutActivity::class.java, intent).setup()
        // The wait ends on any of three states: the checkout finished (it paid at once), a dialog
        // opened (such as a decline), or the cart total is on screen.
        Screen.runUntil { activity.isFinishing || Screen.latestDialog() != null || showsCartTotal() }
    }

    /** Whether the screen shows the total of the member's cart (once the cart has something in it). */
    private fun showsCartTotal(): Boolean {
        val cart = cart()
        // The screen is never counted as ready while the cart has no item or package line.
        if (cart.lines.isEmpty() && cart.packageLines.isEmpty()) return false
        // The shown amount is the total less what is already paid, in US format. For example, 150
        // total and 0 paid gives "$150.00".
        return text(R.id.view_todays_total_amount) == NumberFormat.getCurrencyInstance(Locale.US).format(sales.total(cart) - sales.paid(cart))
    }

    fun openItem(id: String) = open(POSCheckoutActivity.createItemIntent(context, catalogItem(id), null, null, null, "retail"))

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Taps [id] and waits for the checkout to answer (a dialog, a screen it opens, the checkout's end, or [until]). */
    fun tap(id: Int, until: () -> Boolean = { Screen.latestDialog() != null || shadowOf(context).peekNextStartedActivity() != null }) {
        // Waits out any progress dialog first, so the tap lands on a loaded screen.
        assertTrue(Screen.runUntil { !loading() })
        view<View>(id).performClick()
        // A finished checkout also ends the wait, even when [until] never turns true.
        assertTrue(Screen.runUntil { activity.isFinishing || until() })
    }

    /** Types [text] into the open input dialog and presses its positive button. */
    fun enterInDialog(text: String, until: () -> Boolean) {
        assertTrue(Screen.runUntil { Screen.latestDialog()?.findViewById<EditText>(R.id.dialog_input) != null })
        val dialog = Screen.latestDialog()!!
        dialog.findViewById<EditText>(R.id.dialog_input)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.runUntil { activity.isFinishing || until() })
    }

    /** Presses the positive button of the dialog on display. */
    fun confirmDialog(until: () -> Boolean) {
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.runUntil { activity.isFinishing || until() })
    }

    /** Whether the checkout shows its progress (a plain dialog) while it loads. */
    private fun loading(): Boolean = ShadowDialog.getLatestDialog()?.let { it !is AlertDialog && it.isShowing } == true

    fun shows(id: Int): Boolean = view<View>(id).isShown

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun texts(): List<String> = Screen.texts(activity.window.decorView)

    /** The member's open cart at the studio's site, as the server keeps it. */
    fun cart() = sales.cart("member-1", siteId)

    /** Waits until the checkout ends; its result code. */
    fun awaitResult(): Int? {
        Screen.runUntil { activity.isFinishing }
        // Null when the wait ran out before the checkout finished.
        return shadowOf(activity).resultCode.takeIf { activity.isFinishing }
    }

    fun passes(): List<PassRecord> = sales.passes.filter { it.memberId == "member-1" }

    /**
     * Reads the credit at [siteId], so the Lakeview run sees that site's wallet.
     */
    fun accountCredit(): BigDecimal = sales.wallet("member-1", siteId).accountCredit

    fun stop() {
        // Clears any outcome a test set, then stops the booking run that owns the server.
        PaymentOutcomes.reset()
        book.stop()
    }
}
