/*
 * Robolectric tests of the shop screen that opens from a Buy tab category. openCategory stores the
 * studio, signs the member in, launches the app, selects the Buy tab and taps a category, then
 * builds BuyServicesActivity from the intent that tap started. The textView and descendants
 * helpers find shown TextViews by exact text anywhere under the decor view. options waits for the
 * pricing list before reading its rows. openCategory keeps the main screen and the shop intent so
 * a later checkout result can be handed back to that main screen.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.errors.AppError
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.BookFragmentDirections
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import param.UpdateAccountParam
import com.weldaza.fma.views.ContractDetailsActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class BuyServicesTest {
    private val run = AppRun()
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * Set by openCategory and used again when a checkout result is passed back to the main screen.
     */
    private lateinit var main: BottomNavigationActivity
    private lateinit var shopIntent: Intent

    /** Signed in at studio [gymId], opens the Buy tab and taps the category [name]; the shop it opens. */
    private fun openCategory(name: String, gymId: Long = 1): BuyServicesActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        // The studio id and the account are written before launch, so the app starts on that
        // studio already signed in.
        koin.get<GymIdStorage>().store(gymId)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // nextActivity returns the intent that launch started; the main screen is built and set up
        // from it.
        main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.buy_nav
        // Selecting the Buy item loads the categories; runUntil polls until a shown TextView reads
        // the category name.
        assertTrue(Screen.runUntil { main.textView(name) != null })
        main.textView(name)!!.performClick()
        // The category tap starts the shop, and its intent is kept in shopIntent. The shop is
        // built only after the intent is checked to target BuyServicesActivity.
        shopIntent = run.nextActivity()!!
        assertEquals(BuyServicesActivity::class.java.name, shopIntent.component?.className)
        return Robolectric.buildActivity(BuyServicesActivity::class.java, shopIntent).setup().get()
    }

    private fun FragmentActivity.textView(text: String): TextView? =
        (window.decorView as ViewGroup).descendants().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * Yields each child lazily; a child ViewGroup is followed by all of its own descendants, so
     * the order is depth first.
     */
    private fun ViewGroup.descendants(): Sequence<View> = (0 until childCount).asSequence().map(::getChildAt)
        .flatMap { if (it is ViewGroup) sequenceOf(it) + it.descendants() else sequenceOf(it) }

    /** The rows of the pricing options once listed. */
    private fun FragmentActivity.options(): List<String> {
        // Waits for the adapter to report items. The outcome of the wait is not checked, so texts
        // reads whatever the list shows at that point.
        Screen.runUntil { (findViewById<RecyclerView>(R.id.services_list)?.adapter?.itemCount ?: 0) > 0 }
        return Screen.texts(findViewById<View>(R.id.services_list)!!)
    }

    /**
     * Null unless the message view exists and is VISIBLE, which lets callers poll for the message
     * to appear.
     */
    private fun FragmentActivity.message(): String? =
        findViewById<TextView>(R.id.services_message)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun aCategoryListsItsPricingOptionsByPrice() {
        val shop = openCategory("Class Passes")

        // The section header string comes first, then each option name followed by its price, in
        // rising price order: 20, 70, 150.
        assertEquals(listOf(context.getString(R.string.buy_services_items), "Drop-In Class", "$20.00", "5 Class Pass", "$70.00", "10 Class Pass", "$150.00"), shop.options())
    }

    @Test
    fun selectingAnOptionStartsItsCheckout() {
        val shop = openCategory("Class Passes")
        assertTrue(shop.options().contains("10 Class Pass"))
        (shop.textView("10 Class Pass")!!.parent as View).performClick()

        // The click went to the option name's parent row. The checkout it starts is only inspected
        // as an intent here, not run.
        val checkout = run.nextActivity()!!
        assertEquals("com.weldaza.fma.views.POSCheckoutActivity", checkout.component?.className)
        // The service extra is JSON text; the check only needs it to contain the id 3001 of the
        // chosen option.
        assertTrue(checkout.getStringExtra("ShoppingCart.ARG_SERVICE")!!.contains("\"id\":\"3001\""))
        assertEquals("buy", checkout.getStringExtra("ShoppingCart.ARG_REGION"))
    }

    @Test
    fun aMemberWhoseSessionEndedIsAskedToCompleteTheProfileInsteadOfCheckingOut() {
        val shop = openCategory("Class Passes")
        assertTrue(shop.options().contains("Drop-In Class"))
        // The token is cleared after the options have loaded, so the session is gone only when the
        // option is tapped.
        GlobalContext.get().get<AuthTokenManager>().clearToken()
        (shop.textView("Drop-In Class")!!.parent as View).performClick()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains(context.getString(R.string.profile_missing_required_fields)))
        // No started activity remains, so only the dialog answered the tap and no checkout opened.
        assertEquals(null, run.application.nextStartedActivity)
    }

    @Test
    fun aMemberWithoutAClientWhereTheStudioAloneCreatesThemIsAskedToContactIt() {
        // Lakeview's site lets no new client create a profile in the app, and the member has none there
        run.server.store.data.subscriberClients.removeIf { it.memberId == "member-1" && it.siteId == 5002L }
        // The client record was removed before openCategory, so studio 4, which lists Lakeview
        // Passes, starts without it.
        val shop = openCategory("Lakeview Passes", gymId = 4)
        assertTrue(shop.options().contains("Lakeview Drop-In Class"))
        (shop.textView("Lakeview Drop-In Class")!!.parent as View).performClick()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains(context.getString(R.string.profile_contact_studio)))
        assertEquals(null, run.application.nextStartedActivity)
    }

    @Test
    fun videoOnDemandAndLivestreamOptionsCannotBeBought() {
        val vod = openCategory("On Demand")
        // Each category shows a blocking message instead of rows; runUntil waits for the message
        // view to turn VISIBLE.
        assertTrue(Screen.runUntil { vod.message() != null })
        assertEquals(context.getString(R.string.buy_services_vod_blocked), vod.message())
        assertEquals(0, vod.findViewById<RecyclerView>(R.id.services_list)!!.adapter!!.itemCount)

        // The first shop is finished, and openCategory repeats its whole store, sign-in and launch
        // sequence for the second category.
        vod.finish()
        val livestream = openCategory("Livestream")
        assertTrue(Screen.runUntil { livestream.message() != null })
        assertEquals(context.getString(R.string.buy_services_livestream_blocked), livestream.message())
    }

    @Test
    fun theAutopaysCategoryListsTheContracts() {
        val shop = openCategory("Autopays")

        // The Autopays header text, then the single contract and its price.
        assertEquals(listOf("Autopays", "Unlimited Monthly Membership", "$49.00"), shop.options())
    }

    @Test
    fun aContractOpensWithItsFirstStartDate() {
        val shop = openCategory("Autopays")
        assertTrue(shop.options().contains("Unlimited Monthly Membership"))
        (shop.textView("Unlimited Monthly Membership")!!.parent as View).performClick()

        // The contract tap starts ContractDetailsActivity, which is built from the started intent.
        val details = Robolectric.buildActivity(ContractDetailsActivity::class.java, run.nextActivity()).setup().get()
        // The contract starts on the first of the month
        val today = LocalDate.now()
        // On day 1 of a month the start is today. On any other day it is day 1 of the next month,
        // so a tap on day 15 gives day 1 of the following month.
        val first = if (today.dayOfMonth == 1) today else today.withDayOfMonth(1).plusMonths(1)
        // The same date appears in two formats: MM/dd/yyyy with zero-padded month and day in the
        // start field, and MMM d, yyyy with the short month name at the end of the summary.
        assertEquals("Starts " + first.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), details.textOf(R.id.contract_details_payment_start_date))
        assertTrue(details.textOf(R.id.contract_details_mini_summary).endsWith("starting " + first.format(DateTimeFormatter.ofPattern("MMM d, yyyy"))))
    }

    /**
     * Fails the test through !! when the view is missing.
     */
    private fun FragmentActivity.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aPaidClassesPrimaryButtonOpensThePricingOptionsThatPayForIt() {
        // The BookRun shares this test's AppRun, so the class lookup and the screens use the same
        // server.
        val book = BookRun(gymId = 1, run = run)
        val start = BookRun.tomorrowInPortland()
        // The schedule runs from tomorrow in Portland through six days later; Yin & Restore is the
        // first class with that exact name.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, start.toString(), start.plusDays(6).toString())) }
        val yin = (schedule as AppError.ClassesError).classEntityList.first { it.name == "Yin & Restore" }
        // Built without a launch intent, unlike in openCategory.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        val navController = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.navigate(BookFragmentDirections.actionToClassDetail(yin.id, 5001, "book", false, false))
        // The button counts only when it is shown, enabled and labelled, so the click waits until
        // the screen has set its state.
        val primary = { main.findViewById<Button>(R.id.primary_button)?.takeIf { it.isShown && it.isEnabled && it.text.isNotEmpty() } }
        assertTrue(Screen.runUntil { primary() != null })
        primary()!!.performClick()

        // Clicking moves the nav controller to scheduleClassSignupFragment, where the options list
        // inside the main screen.
        assertTrue(Screen.runUntil { navController.currentDestination?.id == R.id.scheduleClassSignupFragment })
        // The contract section comes first, then the items header and the class passes, each group
        // in rising price order.
        assertEquals(
            listOf("Autopays", "Unlimited Monthly Membership", "$49.00", context.getString(R.string.buy_services_items),
                "Drop-In Class", "$20.00", "5 Class Pass", "$70.00", "10 Class Pass", "$150.00"),
            main.options(),
        )
    }

    @Test
    fun aCompletedCheckoutGoesBackToTheBuyTabWhichConfirmsThePurchase() {
        val shop = openCategory("Class Passes")
        assertTrue(shop.options().contains("10 Class Pass"))
        (shop.textView("10 Class Pass")!!.parent as View).performClick()
        // The checkout intent is taken as started, and the checkout itself is never run.
        val checkout = run.nextActivity()!!

        // The result intent carries the product name and the buyer's first name that the
        // confirmation shows.
        val bought = Intent().putExtra("ShoppingCart.ARG_PRODUCT_NAME", "10 Class Pass").putExtra("ShoppingCart.ARG_USER_FIRST_NAME", "Ada")
        // Delivering code 555 to the shop as the checkout's result finishes the shop with that
        // same result code.
        shadowOf(shop).receiveResult(checkout, 555, bought)
        assertTrue(shop.isFinishing)
        assertEquals(555, shadowOf(shop).resultCode)

        // The shop's result is then delivered to the main screen as the answer to shopIntent, and
        // the Buy tab shows a dialog naming the product and the first name.
        shadowOf(main).receiveResult(shopIntent, 555, shadowOf(shop).resultIntent)
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).contains(context.getString(R.string.buy_success_message_for, "10 Class Pass", "Ada")))
    }
}
