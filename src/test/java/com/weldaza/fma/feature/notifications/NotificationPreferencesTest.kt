/*
 * Robolectric tests of the notification preferences screen. `openPreferences` signs the member in
 * at studio 2, waits until the start has saved a studio registration, and then opens the screen
 * through the More tab. The tests toggle the Compose switches and check the push registrations
 * held by the stub server, the error toast, and the studio picker. `tree` finds the Compose
 * hierarchy that shows a given text. `main` is assigned only inside `openPreferences`, so every
 * test calls it before using `tree` or `shows`.
 */
package com.weldaza.fma.feature.notifications

import android.content.Context
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.remote.AuthTokenManager
import param.UpdateAccountParam
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter over the stub server's push registrations, read fresh at each use.
     */
    private val registrations get() = run.server.store.pushRegistrations
    private lateinit var main: BottomNavigationActivity

    @After
    fun stop() = run.stop()

    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    /**
     * Of all Compose trees under the main window, takes the last one that contains the text, or
     * null when none does.
     */
    private fun tree(text: String) =
        ComposeNodeTree.inViews(main.window.decorView).lastOrNull { it.findByText(text) != null }

    /**
     * True once the text appears within `runUntil`'s limit.
     */
    private fun shows(text: String) = Screen.runUntil { tree(text) != null }

    /**
     * Signed in at studio 2, where the start registered the device for promotions with Firebase's token, opens
     * More → Recent notifications (the preferences); [token] replaces the device token when given.
     */
    private fun openPreferences(token: String? = null): ComposeNodeTree {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // The start records its studio registration in this preferences file; a stored
        // `mobileUserId` means the studio registration is done.
        val studioRegistration = context.getSharedPreferences("BMA_mpns_wap_5001_2", Context.MODE_PRIVATE)
        assertTrue(Screen.runUntil { studioRegistration.getString("mobileUserId", null) != null })
        // The token is replaced only after the start has registered, so it affects only later
        // saves; an empty token makes those saves fail.
        token?.let { koin.get<DeviceTokenStore>().save(KeyValueParam("deviceToken", it)) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val row = text(R.string.menu_recent_notifications)
        assertTrue(shows(row))
        tree(row)!!.clickText(row)
        val booked = text(R.string.notifications_preference_class_booking_created_text)
        assertTrue(shows(booked))
        // Returns the tree that shows the booking-created row, which is the preferences screen
        // holding the switches.
        return tree(booked)!!
    }

    /** The signed-in member's (consumer) registration for booking notifications, as the server keeps it. */
    private fun memberRegistration() = registrations.mobileUsers().firstOrNull { it.address["clientId"] != null }

    private fun switches(screen: ComposeNodeTree) = screen.findAllByKind("Switch")

    @Test
    fun moreOpensThePreferencesOfTheSubscribedStudio() {
        val screen = openPreferences()
        assertTrue(shows(text(R.string.notifications_title)))
        assertTrue(shows("Eastside"))
        listOf(R.string.notifications_preference_class_booking_cancelled_text, R.string.notifications_preference_promotions_news_text)
            .forEach { assertTrue(shows(text(it))) }
        // Expects three switches, all on, when the screen opens.
        assertEquals(listOf(true, true, true), switches(screen).map { it.checked })
    }

    @Test
    fun aTypeTurnedOffAndOnIsKeptOnTheServer() {
        val screen = openPreferences()
        // The first switch is the booking-created type; turning it off saves a registration
        // listing only the cancelled type.
        screen.click(switches(screen)[0])
        assertTrue(Screen.runUntil { memberRegistration() != null })
        val created = NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key
        assertEquals(listOf(NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key), memberRegistration()!!.includedCategories)

        screen.click(switches(screen)[0])
        // `== true` also treats a null category list as not yet saved.
        assertTrue(Screen.runUntil { memberRegistration()!!.includedCategories?.contains(created) == true })
    }

    @Test
    fun promotionsOffRemovesTheDevicesRegistrationAtTheStudio() {
        val screen = openPreferences()
        // The third switch is promotions.
        screen.click(switches(screen)[2])
        // Gym ids in the address are compared as the Double `2.0`.
        assertTrue(Screen.runUntil { registrations.mobileUsers().none { it.address["wapGymId"] == 2.0 } })
    }

    @Test
    fun signingOutRemovesTheMembersRegistration() {
        val screen = openPreferences()
        screen.click(switches(screen)[0])
        assertTrue(Screen.runUntil { memberRegistration() != null })

        // Going back from the preferences screen leads to the More list, where sign-out is shown.
        screen.clickContentDescription("Back")
        val signOut = text(R.string.more_sign_out)
        assertTrue(shows(signOut))
        tree(signOut)!!.clickText(signOut)
        assertTrue(Screen.runUntil { memberRegistration() == null })
        // Only the member's registration is removed; the studio registration made at the start
        // stays.
        assertTrue(registrations.mobileUsers().any { it.address["wapGymId"] == 2.0 })
    }

    @Test
    fun aFailedSaveIsRolledBackWithTheErrorToast() {
        // With an empty device token, saving a preference fails.
        val screen = openPreferences(token = "")
        screen.click(switches(screen)[0])
        assertTrue(Screen.runUntil { ShadowToast.getTextOfLatestToast() == text(R.string.generic_error_message) })
        // After the failure the first switch must be back on.
        assertTrue(Screen.runUntil { tree(text(R.string.notifications_preference_class_booking_created_text))
            ?.findAllByKind("Switch")?.firstOrNull()?.checked == true })
        // The failed save left no member registration on the server.
        assertTrue(memberRegistration() == null)
    }

    @Test
    fun anotherSubscribedStudioIsPickedInTheSheet() {
        // Stores Downtown (gym 1) as a subscribed location before the app starts, so the picker
        // offers it next to Eastside.
        context.getSharedPreferences("BMA_subscribed_locations", Context.MODE_PRIVATE).edit().putString("1", "Downtown").apply()
        val screen = openPreferences()
        screen.clickContentDescription(text(R.string.location))
        assertTrue(shows(text(R.string.subscribed_locations_header)))
        tree(text(R.string.subscribed_locations_header))!!.clickText("Downtown")
        assertTrue(Screen.runUntil { tree(text(R.string.preferences_section_title))?.findByText("Downtown") != null })
        // Once Downtown is picked, the section no longer shows Eastside.
        assertFalse(tree(text(R.string.preferences_section_title))!!.findByText("Eastside") != null)
    }
}
