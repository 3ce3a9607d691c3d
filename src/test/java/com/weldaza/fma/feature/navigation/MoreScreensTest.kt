/*
 * Opens the More tab of the main screen and checks where its rows lead: the member card, the
 * contact screen, the Perkville screens and the Book tab. openMore stores a studio, can sign the
 * member in through AuthTokenManager before launch, and then selects More. Rows are clicked in
 * Compose trees, while the screens they open are read as view texts or dialogs. The Perkville
 * tests also read and seed the server's single Perkville business to check the subscription
 * result.
 */
package com.weldaza.fma.feature.navigation

import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.views.fragments.PerkvilleSubscribeFragment
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam

/** The screens the More tab's rows open. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * The studio and the sign-in are stored before launch, so the first screen already reflects
     * them.
     */
    private fun openMore(signedIn: Boolean = false, gymId: Long = 1): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(gymId)
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        return main
    }

    /**
     * Returns the first Compose tree showing the text, or null if none does, without waiting.
     */
    private fun tree(main: BottomNavigationActivity, text: String): ComposeNodeTree? =
        ComposeNodeTree.inViews(main.window.decorView).firstOrNull { it.findByText(text) != null }

    private fun click(main: BottomNavigationActivity, text: String) {
        assertTrue(Screen.runUntil { tree(main, text) != null })
        tree(main, text)!!.clickText(text)
    }

    /**
     * Matches substrings of view texts, for screens such as contact and Perkville that are not
     * read as Compose trees.
     */
    private fun showsView(main: BottomNavigationActivity, text: String) =
        Screen.runUntil { Screen.texts(main.window.decorView).any { it.contains(text) } }

    @Test
    fun theMemberCardShowsTheClientsBarcode() {
        val main = openMore(signedIn = true)
        // The signed-in member's name opens the member card.
        click(main, "Ada Quill")

        val barcode = context.getString(R.string.member_card_barcode)
        // The barcode is found by its content description because it has no text.
        assertTrue(Screen.runUntil {
            ComposeNodeTree.inViews(main.window.decorView).any { it.findByContentDescription(barcode) != null }
        })
        // The card also names studio 1, Downtown.
        assertNotNull(tree(main, "Downtown"))
    }

    @Test
    fun contactShowsTheStudiosBusinessHours() {
        val main = openMore()
        click(main, context.getString(R.string.contact_us))

        // The phone number and hours come from studio 1's data on the server.
        assertTrue(showsView(main, "503-555-0101"))
        assertTrue(showsView(main, "8:00 AM - 2:00 PM"))
        assertTrue(showsView(main, context.getString(R.string.contact_business_hours)))
    }

    private fun subscribeToPerkville(main: BottomNavigationActivity) {
        click(main, context.getString(R.string.menu_perkville))
        // The join button exists only after the Perkville screen is shown, so the test polls for
        // it.
        assertTrue(Screen.runUntil { main.findViewById<android.widget.Button>(R.id.join_perkville) != null })
        main.findViewById<android.widget.Button>(R.id.join_perkville)!!.performClick()
        // The subscribe form shows the signed-in member's email.
        assertTrue(showsView(main, "member@gethotyoga.example"))
        // The screen knows the studio's Perkville business once its settings have loaded.
        fun subscribe() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PerkvilleSubscribeFragment>().firstOrNull()
        // Polls the PerkvilleSubscribeFragment nested in a child fragment manager until its config
        // has a business id that is neither null nor "0".
        assertTrue(Screen.runUntil { subscribe()?.perkvilleConfig()?.businessId().let { it != null && it != "0" } })
        main.findViewById<android.widget.Button>(R.id.send_email)!!.performClick()
    }

    /**
     * True once the latest dialog has any text that contains the given text.
     */
    private fun dialogShows(text: String) =
        Screen.runUntil { Screen.latestDialog()?.let { dialog -> Screen.dialogTexts(dialog).any { it.contains(text) } } == true }

    @Test
    fun perkvilleSubscribesTheMembersEmail() {
        val main = openMore(signedIn = true)
        subscribeToPerkville(main)

        assertTrue(dialogShows(context.getString(R.string.pkv_subscription_success)))
        // The server's only Perkville business now lists the email as a customer.
        assertTrue(run.server.store.data.perkvilleBusinesses.single().customers.contains("member@gethotyoga.example"))
    }

    @Test
    fun perkvilleTellsAnExistingCustomerSo() {
        val main = openMore(signedIn = true)
        // Adding the email as a customer before subscribing makes the server answer that the
        // customer already exists.
        run.server.store.data.perkvilleBusinesses.single().customers.add("member@gethotyoga.example")
        subscribeToPerkville(main)

        assertTrue(dialogShows("already a Perkville customer"))
    }

    @Test
    fun theAppointmentsRowOpensTheBookTab() {
        val main = openMore()
        // The Appointments row moves the bottom bar to Book.
        click(main, context.getString(R.string.more_appointments))

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertTrue(Screen.runUntil { tabs.selectedItemId == R.id.book_nav })
    }

    @Test
    fun perkvilleListsTheStudiosPerks() {
        // Perks are listed without signing in.
        val main = openMore()
        click(main, context.getString(R.string.menu_perkville))

        assertTrue(showsView(main, "Attend a class"))
        assertTrue(showsView(main, "+10 pts"))
        assertTrue(showsView(main, "-200 pts"))
        // The redeeming section's heading is shown in upper case.
        assertTrue(showsView(main, context.getString(R.string.pkv_redeeming_perks).uppercase()))
        // No view text may contain Intro points for this studio.
        assertFalse(Screen.texts(main.window.decorView).any { it.contains("Intro points") })
    }
}
