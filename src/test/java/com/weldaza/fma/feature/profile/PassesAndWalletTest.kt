/*
 * Checks the Profile tab's header, passes page and wallet page against the stub server's data for
 * member-1 at site 5001, and also adding and removing payment cards. openProfilePage signs in,
 * opens the main screen on the Profile tab and clicks one page button. The tests then poll the
 * window's text with Screen.texts. Some tests change the store first, such as the clock, the
 * passes or a card's flags, so the page sees the change when it opens. The wallet getter reads the
 * server's record on every use, so checks after a delete or an add see the current cards.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import param.UpdateAccountParam
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PassesAndWalletTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * first throws if the store holds no wallet for member-1 at site 5001.
     */
    private val wallet get() = run.server.store.data.wallets.first { it.memberId == "member-1" && it.siteId == 5001L }

    /** Starts the app on Eastside (site 5001) as the signed-in member and opens the Profile tab's page [page]. */
    private fun openProfilePage(page: Int): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profile_nav
        // page is the id of a page button. The helper waits for it to exist, then clicks it.
        assertTrue(Screen.runUntil { main.findViewById<View>(page) != null })
        main.findViewById<View>(page)!!.performClick()
        return main
    }

    private fun texts(activity: Activity) = Screen.texts(activity.window.decorView)

    /**
     * Collects visible views with the given id, depth-first. Hidden matches are skipped, and a
     * matching view's children are not searched.
     */
    private fun views(view: View, id: Int): List<View> = when {
        view.id == id && view.isShown -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun theHeaderCountsTheMembersClassVisits() {
        // The member went to a class yesterday (the server's schedule starts a day back for it).
        val store = run.server.store
        // The clock is set three times, in order: a day back so past classes are scheduled, an
        // hour before the chosen class so the booking is made before it begins, then real time
        // again. Booking under real time would date it after the class ended.
        store.clock = { Instant.now().minus(Duration.ofDays(1)).toEpochMilli() }
        val past = store.classStore.schedule(5001, 2, emptySet(), LocalDate.now().minusDays(2), LocalDate.now())
            .first { it.end.toInstant().isBefore(Instant.now()) && !store.classStore.isFull(it) }
        store.clock = { past.start.minusHours(1).toInstant().toEpochMilli() }
        store.classStore.book("member-1", past)
        store.clock = { System.currentTimeMillis() }

        val main = openProfilePage(R.id.profile_tab_schedule_button)

        // The header's class count is the plural resource for a quantity of 1, filled with 1.
        val oneClass = context.resources.getQuantityString(R.plurals.profile_header_class_count, 1, 1)
        assertTrue(Screen.runUntil { oneClass in texts(main) })
        assertTrue("Ada Quill" in texts(main))
    }

    @Test
    fun passesListsActivePassesThenInactiveOnes() {
        val main = openProfilePage(R.id.profile_tab_passes_button)

        assertTrue(Screen.runUntil { "Intro Week" in texts(main) })
        val shown = texts(main)
        // Active passes of both app sites, soonest expiry first, then the used-up and expired ones.
        val active = shown.indexOf(context.getString(R.string.passes_item_active))
        val inactive = shown.indexOf(context.getString(R.string.passes_item_inactive))
        assertTrue(active in 0 until shown.indexOf("Unlimited Monthly"))
        assertTrue(shown.indexOf("Unlimited Monthly") < shown.indexOf("10 Class Pass"))
        assertTrue(shown.indexOf("10 Class Pass") < inactive)
        // The 10 Class Pass line shows 7 remaining of 10.
        assertTrue(context.getString(R.string.profile_myaccount_item_remaining, "7", "10") in shown)
        assertTrue(inactive < shown.indexOf(context.getString(R.string.profile_myaccount_item_used, "5", "5")))
    }

    @Test
    fun withoutPassesThePageSaysSo() {
        run.server.store.data.passes.clear()
        val main = openProfilePage(R.id.profile_tab_passes_button)

        // The expected entry is the title and the message joined by one space.
        val none = context.getString(R.string.passes_unavailable_title) + " " + context.getString(R.string.passes_unavailable_message)
        assertTrue(Screen.runUntil { none in texts(main) })
    }

    @Test
    fun walletListsCardsGiftCardBalanceAndTheLast90DaysOfPurchases() {
        val main = openProfilePage(R.id.profile_tab_wallet_button)

        // Polls until all three texts appear, then the rest of the test reads a single snapshot.
        assertTrue(Screen.runUntil { texts(main).containsAll(listOf("Yoga Mat", "1111", "$40.00")) })
        val shown = texts(main)
        assertTrue(context.getString(R.string.profile_wallet_credit_card_label_visa) in shown)
        assertTrue("1111" in shown)
        // The cards the checkout pays with are the wallet's.
        assertTrue("4242" in shown && "0341" in shown)
        assertTrue(context.getString(R.string.profile_wallet_gift_card_label) in shown)
        assertTrue("#GC-2044" in shown && "$40.00" in shown)
        assertTrue(context.getString(R.string.profile_wallet_account_balance_section_header_label) in shown && "$25.00" in shown)
        assertTrue(context.getString(R.string.profile_wallet_purchase_history_section_header_label) in shown)
        assertTrue("10 Class Pass" in shown && "$150.00" in shown)
        // Bought 120 days ago: older than the wallet's 90 days.
        assertFalse("Intro Week" in shown)
        // The expiry lines take the theme's text colours: none is drawn transparent.
        val expiries = views(main.window.decorView, R.id.cardExpirationInfo).map { (it as android.widget.TextView).currentTextColor }
        // The top byte of a colour int is its alpha; ushr 24 gives it unsigned, and 0xFF is fully
        // opaque. isNotEmpty stops an empty list from passing the all check.
        assertTrue(expiries.isNotEmpty() && expiries.all { it ushr 24 == 0xFF })
    }

    @Test
    fun deletingACardRemovesItFromTheWalletAndTheServer() {
        val main = openProfilePage(R.id.profile_tab_wallet_button)
        assertTrue(Screen.runUntil { "1111" in texts(main) })

        // single fails unless exactly one trash icon is shown, so card 1111 is the only card that
        // can be removed here.
        views(main.window.decorView, R.id.trashCanImage).single().performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(Screen.runUntil { "1111" !in texts(main) })
        // The server's wallet must no longer hold 1111, and the add-card label must show.
        assertTrue(wallet.cards.none { it.lastFour == "1111" })
        assertTrue(context.getString(R.string.add_a_card_button_text) in texts(main))
    }

    @Test
    fun onlyCardsKeptAtTheStudioCanBeRemoved() {
        // With 1111 no longer kept at the studio, no trash icon is shown at all.
        wallet.cards.first { it.lastFour == "1111" }.keepAtStudio = false
        val main = openProfilePage(R.id.profile_tab_wallet_button)
        assertTrue(Screen.runUntil { "1111" in texts(main) })

        assertTrue(views(main.window.decorView, R.id.trashCanImage).isEmpty())
    }

    private fun fillCard(activity: Activity, number: String, month: String, year: String) {
        mapOf(
            R.id.card_holder_input to "Ada Quill",
            R.id.card_number_input to number,
            R.id.expiry_month_input to month,
            R.id.expiry_year_input to year,
            R.id.cvv_input to "123",
            R.id.postal_code_input to "98101",
        ).forEach { (id, text) -> activity.findViewById<EditText>(id)!!.setText(text) }
        // All six fields are set before save is pressed; the holder, CVV and postal code are
        // always the same.
        activity.findViewById<Button>(R.id.save_card_button)!!.performClick()
    }

    @Test
    fun addingACardStoresItAndTheWalletShowsIt() {
        val main = openProfilePage(R.id.profile_tab_wallet_button)
        assertTrue(Screen.runUntil { "1111" in texts(main) })

        // Finds the add-card entry by its text among the action_text views. Its click starts
        // AddPaymentCardActivity, and that started intent is reused to build the activity.
        views(main.window.decorView, R.id.action_text).first { (it as android.widget.TextView).text == context.getString(R.string.add_a_card_button_text) }
            .performClick()
        val addCard = Robolectric.buildActivity(AddPaymentCardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fillCard(addCard, "5555 5555 5555 4444", "11", "2031")

        assertTrue(Screen.runUntil { addCard.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).resultCode)
        // The new card 4444 is appended after the three existing cards, and the sales store's
        // wallet for checkout lists it too.
        assertEquals(listOf("1111", "4242", "0341", "4444"), wallet.cards.map { it.lastFour })
        // The checkout can pay with it too.
        assertTrue(run.server.store.salesStore.wallet("member-1", 5001).cards.any { it.lastFour == "4444" })
        assertTrue(Screen.runUntil { "4444" in texts(main) })
    }

    @Test
    fun anExpiredCardIsRefused() {
        val main = openProfilePage(R.id.profile_tab_wallet_button)
        assertTrue(Screen.runUntil { "1111" in texts(main) })
        // Here the add-card activity is built from newIntent directly, not through the wallet's
        // button.
        val addCard = Robolectric.buildActivity(AddPaymentCardActivity::class.java, AddPaymentCardActivity.newIntent(main, null, true))
            .setup().get()

        // An expiry of 01/2020 is already past, so the month field must show the invalid-expiry
        // error. The activity must stay open, and the wallet must keep its 3 cards.
        fillCard(addCard, "4242 4242 4242 4242", "01", "2020")

        assertTrue(Screen.runUntil { addCard.findViewById<EditText>(R.id.expiry_month_input)!!.error == context.getString(R.string.add_card_invalid_expiry) })
        assertFalse(addCard.isFinishing)
        assertEquals(3, wallet.cards.size)
    }
}
