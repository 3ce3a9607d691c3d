/*
 * Checks that a notification-preference save that fails while Settings is open is reported on the
 * Settings screen. The test signs the member in and waits for the start's push registration. It
 * then clears the device token, opens Settings from the More tab, and drives the preferences view
 * model that Settings holds until a save fails.
 */
package com.weldaza.fma.feature.notifications

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.settings.SettingsFragment
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class SettingsSaveErrorTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    private fun shows(main: BottomNavigationActivity, text: String) =
        Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(text) != null } }

    @Test
    fun aPreferenceSaveThatFailsWhileSettingsShowsIsReportedThere() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // Waits for the start's registration before clearing the token, so that registration is
        // not affected.
        assertTrue(Screen.runUntil { run.server.store.pushRegistrations.mobileUsers().isNotEmpty() })
        koin.get<DeviceTokenStore>().save(KeyValueParam("deviceToken", ""))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val settings = context.getString(R.string.menu_settings)
        assertTrue(shows(main, settings))
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(settings) != null }.clickText(settings)
        // The general section heading appearing means Settings is open.
        assertTrue(shows(main, context.getString(R.string.settings_section_general)))

        // The notification preferences (the view model Settings shares with them) save while Settings shows;
        // without a device token (dropped after the start registered the device) the save fails.
        val preferences = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SettingsFragment>().single().notificationsViewModel
        preferences.initialize()
        // `storeSettings` is called only after the preference list has loaded, so the save has
        // something to send.
        assertTrue(Screen.runUntil { !preferences.listLiveData.value.isNullOrEmpty() })
        preferences.storeSettings()

        // The error message must appear on the screen that is showing, which is Settings.
        assertTrue(shows(main, context.getString(R.string.error_saving_preferences_message)))
    }
}
