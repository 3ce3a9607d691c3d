/*
 * Drives a contract purchase end to end under Robolectric. A package built from the stub sales
 * record opens the details screen, and a start date is picked in a date dialog. The terms,
 * signature and checkout screens then run in that order. At each step, next pops the activity that
 * details started for a result and builds it, and returnResult feeds that screen's result back
 * once it finishes. The cart and pass checks confirm that a mid-month day picked by the member is
 * stored as the first of the following month.
 */
package com.weldaza.fma.feature.checkout

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.fma.views.ContractSignatureActivity
import com.weldaza.fma.views.ContractTermsConditionsActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ContractTest {
    private lateinit var checkout: CheckoutRun

    @After
    fun stop() = checkout.stop()

    /** The contract package as the Buy screen hands it over. */
    private fun contractPackage(): CatalogPackage {
        // single throws unless exactly one stub package has id 4001, so the sales data must hold
        // that package exactly once.
        val record = checkout.sales.packages.single { it.id == 4001 }
        return CatalogPackage().apply {
            id = record.id
            name = record.name
            pricing.basePrice = record.price
            pricing.autopayPrice = record.autopayPrice
            // Each item id is resolved to a catalog item through the run, keeping the record's
            // order.
            items = record.itemIds.map { checkout.catalogItem(it) }.toTypedArray()
            contractTemplate = ContractItemMetadataTemplate().apply {
                // Midnight, in the system zone, on the first of next month: on any day of month M
                // this gives day 1 of M+1.
                startDate = java.util.Date.from(LocalDate.now().withDayOfMonth(1).plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())
                description = record.description
                contractText = record.contractText
                startType = record.startType
                autopaySchedule = record.autopaySchedule
                numberOfAutopays = record.numberOfAutopays
            }
        }
    }

    /** The activity [from] started next, opened with its intent. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        // The assert fails if runUntil gives up. peek leaves the entry queued, so the following
        // line can still take it.
        assertTrue(Screen.runUntil { shadowOf(from).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        // Fails if details started some other screen first.
        assertEquals(type.name, intent.component?.className)
        // setup drives the new activity to resumed, with the recorded intent as its starting
        // intent.
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun returnResult(from: Activity, request: Intent, finished: Activity) {
        // A finishing activity has already set its result code and data, so the code waits for it
        // to finish before reading them.
        assertTrue(Screen.runUntil { finished.isFinishing })
        // Passing the original request intent lets the shadow match it to its request code, so the
        // onActivityResult of from runs as it would in the app.
        shadowOf(from).receiveResult(request, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    }

    @Test
    fun aContractIsSignedAndBoughtFromItsChosenStartDate() {
        checkout = CheckoutRun()
        checkout.lastUsedMethod("CreditCard_801")
        val context = RuntimeEnvironment.getApplication()
        val details = Robolectric.buildActivity(ContractDetailsActivity::class.java,
            ContractDetailsActivity.createIntent(context, contractPackage(), "retail")).setup().get()
        val startDate = { details.findViewById<TextView>(R.id.contract_details_payment_start_date)!!.text.toString() }
        // Waits for the total of $49.00 to appear before the date is changed.
        assertTrue(Screen.runUntil { details.findViewById<TextView>(R.id.view_todays_total_amount)!!.text.toString() == "$49.00" })

        // a start date in the middle of next month: the membership starts then (prorated), its payments on the first of the month after
        val wanted = LocalDate.now().plusMonths(1).withDayOfMonth(10)
        // For current month M, wanted is the 10th of M+1 and aligned is the 1st of M+2. The cart
        // is expected to hold aligned, not wanted.
        val aligned = wanted.plusMonths(1).withDayOfMonth(1)
        details.findViewById<TextView>(R.id.contract_details_button_change_date)!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() is DatePickerDialog })
        (Screen.latestDialog() as DatePickerDialog).apply {
            // DatePickerDialog counts months from 0, so April (monthValue 4) is passed as 3.
            updateDate(wanted.year, wanted.monthValue - 1, wanted.dayOfMonth)
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
        // The label keeps the picked day, zero-padded: the 10th of April shows as "Starts 04/10/"
        // followed by the year.
        val shown = "Starts %02d/%02d/%d".format(wanted.monthValue, wanted.dayOfMonth, wanted.year)
        assertTrue(Screen.runUntil { startDate() == shown })
        assertEquals(aligned, checkout.cart().packageLines.single().startDate)

        details.findViewById<TextView>(R.id.contract_details_button_next)!!.performClick()
        // Next must start the terms screen first. Agreeing finishes it, and its result goes back
        // to details.
        val (termsIntent, terms) = next(details, ContractTermsConditionsActivity::class.java)
        terms.findViewById<TextView>(R.id.contract_terms_agree)!!.performClick()
        returnResult(details, termsIntent, terms)

        val (signatureIntent, signature) = next(details, ContractSignatureActivity::class.java)
        val pad = signature.signatureView
        val time = SystemClock.uptimeMillis()
        // One stroke whose down, move and up share a single down time and event time, at x 10, 60
        // and 120 with y at half of x, so the pad receives a drawn line.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, x) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, x / 2, 0))
        }
        // The menu action submits the signature. Once its result reaches details, the cart line is
        // expected to be signed.
        signature.onOptionsItemSelected(RoboMenuItem(R.id.menu_item))
        returnResult(details, signatureIntent, signature)
        assertTrue(checkout.cart().packageLines.single().signed)

        // Details starts checkout only after the signature result arrives, and checkout's result
        // is relayed back to it.
        val (checkoutIntent, pay) = next(details, POSCheckoutActivity::class.java)
        returnResult(details, checkoutIntent, pay)
        assertEquals(555, shadowOf(pay).resultCode)
        // Details finishes with the same 555 code that checkout returned to it.
        assertTrue(details.isFinishing)
        assertEquals(555, shadowOf(details).resultCode)
        val pass = checkout.passes().single()
        assertEquals("Monthly Unlimited Access", pass.name)
        // The pass records the aligned date in ISO form, for example day 1 of month 5 as the year
        // followed by -05-01.
        assertEquals(aligned.toString(), pass.purchased)
    }
}
