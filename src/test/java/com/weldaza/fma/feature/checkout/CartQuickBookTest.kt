/*
 * Robolectric tests of booking from the class screen, run on a CheckoutRun whose BookRun supplies
 * the Koin graph and the server store. scheduled and status read classes through the interactors.
 * open moves the shared main screen to a class's detail. tapPrimary waits for the primary button
 * to carry a given label before clicking. buy takes a pricing option through POSCheckoutActivity
 * and hands that activity's result back to the main screen. main is built on the first open and
 * reused, so later opens push onto the same back stack.
 */
package com.weldaza.fma.feature.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.errors.AppError
import booking.ClassDetailsRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.BookFragmentDirections
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedClass
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The class screen books through the cart (`CartRepositoryImpl` over `ConnectCartServiceImpl`). */
@RunWith(RobolectricTestRunner::class)
class CartQuickBookTest {
    /**
     * Creating a CheckoutRun resets PaymentOutcomes and empties member-1's gift cards at site
     * 5001; its stop() resets the outcomes and stops the BookRun.
     */
    private val checkout = CheckoutRun()
    private val book get() = checkout.book
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = checkout.stop()

    /** The next [name] class at studio 1 within a week, as the schedule lists it. */
    private fun scheduled(name: String): ClassEntity {
        val start = BookRun.tomorrowInPortland()
        // The schedule covers tomorrow in Portland through six days later; first throws if no
        // class has the exact name.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, start.toString(), start.plusDays(6).toString())) }
        return (schedule as AppError.ClassesError).classEntityList.first { it.name == name }
    }

    private fun status(classEntity: ClassEntity): BookingStatus =
        book.await { book.koin.get<GetClassDetails>()(ClassDetailsRequest(classEntity.id, 5001)) }.bookabilityState

    private lateinit var main: BottomNavigationActivity
    /**
     * A getter, so it always reads the nav controller of the current main screen's host fragment.
     */
    private val navController get() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The class screen of [classEntity] in the main screen, opened from the Book tab. */
    private fun open(classEntity: ClassEntity) {
        // The main screen is built and switched to the Book tab only once; later calls navigate
        // inside the same activity.
        if (!::main.isInitialized) {
            main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        }
        navController.navigate(BookFragmentDirections.actionToClassDetail(classEntity.id, 5001, "book", false, false))
        // The class name view reading the class's name confirms the detail screen loaded this
        // class.
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.class_name)?.text?.toString() == classEntity.name })
    }

    /** Taps the class screen's primary button once it reads [label]. */
    private fun tapPrimary(label: Int) {
        // The button must be shown, enabled and read the given string, so the click never lands
        // while the button shows another state.
        fun primary() = main.findViewById<Button>(R.id.primary_button)?.takeIf { it.isShown && it.isEnabled && it.text == context.getString(label) }
        assertTrue(Screen.runUntil { primary() != null })
        primary()!!.performClick()
    }

    private fun confirmationShown(): Boolean = Screen.runUntil {
        ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(context.getString(R.string.class_booked_exclamation)) != null }
    }

    /**
     * The same depth-first walk as in the shop tests: each child, then its descendants when it is
     * a ViewGroup.
     */
    private fun ViewGroup.descendants(): Sequence<View> = (0 until childCount).asSequence().map(::getChildAt)
        .flatMap { if (it is ViewGroup) sequenceOf(it) + it.descendants() else sequenceOf(it) }

    /** On the class's pricing options, buys [option] on the checkout, which pays at once with the member's last used method. */
    private fun buy(option: String) {
        assertTrue(Screen.runUntil { (main.findViewById<RecyclerView>(R.id.services_list)?.adapter?.itemCount ?: 0) > 0 })
        // first throws if no shown TextView reads the option exactly.
        val row = (main.window.decorView as ViewGroup).descendants().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == option }
        (row.parent as View).performClick()
        // The row click starts the checkout. Its intent is checked to target POSCheckoutActivity
        // and then run through CheckoutRun.
        val intent = book.run.nextActivity()
        assertEquals(POSCheckoutActivity::class.java.name, intent.component?.className)
        checkout.open(intent)
        // With a last used method set, the checkout is expected to pay at once and finish with
        // 555.
        assertEquals(555, checkout.awaitResult())
        // The checkout's result intent goes to the main screen as the answer to that intent.
        shadowOf(main).receiveResult(intent, 555, shadowOf(checkout.activity).resultIntent)
    }

    /** Waits until the class screen, back from the checkout, has loaded its class again, now bookable. */
    private fun awaitReloadedAsBookable() = assertTrue(Screen.runUntil {
        // Both conditions must hold together: the back stack is on the class detail, and
        // GetSelectedClass, read through its suspending form, reports Available.
        navController.currentDestination?.id == R.id.classDetailFragment &&
            book.await { book.koin.get<GetSelectedClass>().asSuspending() }?.bookabilityState is BookingStatus.Available
    })

    /**
     * Counts the Compose trees showing the booked text, so a second booking can be checked for a
     * repeated confirmation.
     */
    private fun confirmations() =
        ComposeNodeTree.inViews(main.window.decorView).count { it.findByText(context.getString(R.string.class_booked_exclamation)) != null }

    @Test
    fun aPaidClassIsBookedThroughTheCartWithThePassTheMembersCreditBought() {
        // Account_1 is stored as the last used payment method, so the checkout pays without
        // asking.
        checkout.lastUsedMethod("Account_1")
        val yin = scheduled("Yin & Restore")
        open(yin)

        tapPrimary(R.string.action_book_now)
        buy("Drop-In Class")
        // BigDecimal equals also compares scale, so setScale(2) brings the credit to two places
        // before it is compared with 5.00.
        assertEquals(BigDecimal("5.00"), checkout.accountCredit().setScale(2))
        awaitReloadedAsBookable()

        tapPrimary(R.string.action_book_now)
        assertTrue(confirmationShown())
        // The booking used the bought pass: the class reads Booked, the pass has 0 sessions left,
        // and the secondary button offers cancelling.
        assertTrue(status(yin) is BookingStatus.Booked)
        assertEquals(0, checkout.passes().single().sessionsRemaining)
        assertTrue(Screen.runUntil { main.findViewById<Button>(R.id.secondary_button)?.text == context.getString(R.string.cancel_button) })
    }

    @Test
    fun aBookingIsHandledOnceAndTheNextClassScreenStartsWithAnEmptyCart() {
        val hotFlow = scheduled("Hot Flow 60")
        open(hotFlow)
        tapPrimary(R.string.action_book_now)
        assertTrue(confirmationShown())
        // The booking is treated as handled once the cart repository's current cart is null.
        assertTrue(Screen.runUntil { book.koin.get<CartRepository>().getCartAndStatus().value?.first == null })

        // The count is taken now, and the later waitlist action must leave it unchanged, so the
        // first confirmation is not shown again.
        val shown = confirmations()

        // Pops the first class screen before opening the next class on the same main screen.
        navController.popBackStack()
        open(scheduled("Hot 26+2"))
        tapPrimary(R.string.class_waitlist_button)
        // scheduled is called again so the status check uses a freshly read class.
        assertTrue(Screen.runUntil { status(scheduled("Hot 26+2")) is BookingStatus.Waitlisted })
        assertEquals(shown, confirmations())
    }

    @Test
    fun aPaidClassWhosePassWasUsedUpMeanwhileIsNotBookedAndTheScreenSaysSo() {
        checkout.lastUsedMethod("Account_1")
        val yin = scheduled("Yin & Restore")
        open(yin)
        tapPrimary(R.string.action_book_now)
        buy("Drop-In Class")
        awaitReloadedAsBookable()
        // The pass's session is used up elsewhere before the member books
        checkout.passes().single().sessionsRemaining = 0

        // The session was used up directly on the server's pass record, so the app still offers
        // Book now.
        tapPrimary(R.string.action_book_now)

        // The tap must end in the booking-failed dialog, and the class must still read
        // BookablePaid.
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.class_booking_failed) in Screen.dialogTexts(it) } == true })
        assertTrue(status(yin) is BookingStatus.BookablePaid)
        // No visit of member-1 in the class store may point at this class; false is passed to
        // visitsOf as given.
        assertNull(book.run.server.store.classStore.visitsOf("member-1", false).firstOrNull { it.first.classId == yin.id })
    }
}
