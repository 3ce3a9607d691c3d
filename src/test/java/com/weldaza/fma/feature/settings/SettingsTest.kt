/*
 * Robolectric tests of the Settings screen, each driven through the real app: AppRun launches the
 * app, the test builds the main activity from the intent AppRun reports, switches the bottom
 * navigation to More and clicks the Settings entry in the Compose tree. Every test must call
 * openSettings first, because it assigns main, which tree, shows and clickInDialog read. The
 * helpers find the Compose tree that holds a given text and poll with Screen.runUntil until it
 * appears. After each test, stop restores the default Locale, which the language test changes for
 * the whole process, and then stops AppRun.
 */
package com.weldaza.fma.feature.settings

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.platform.ComposeNodeTree
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.prefs.contract.GymIdStorage
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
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
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppRun, which
     * stop ends.
     */
    private val run = AppRun()
    /**
     * The default locale is captured when the instance is created, because the language test sets
     * Locale.US and the restarted activity turns the default German.
     */
    private val locale = Locale.getDefault()
    /**
     * This is a getter, so each use reads the current Robolectric application instead of keeping
     * one from construction time.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * openSettings assigns this; tree and shows read it, so calling them before openSettings
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var main: BottomNavigationActivity

    @After
    fun stop() {
        // The locale is restored before the run stops, so a locale one test sets does not leak
        // into the next test in the same JVM.
        Locale.setDefault(locale)
        run.stop()
    }

    /** Starts the app on a stored studio and opens More → Settings. */
    private fun openSettings(): ComposeNodeTree {
        run.allowNotifications()
        // Studio 2 is stored before launch so the start goes to the main screen and not to the
        // studio picker, as in the splash tests.
        GlobalContext.get().get<GymIdStorage>().store(2)
        run.launch()
        // The activity is built from the intent the start sent, so it gets that intent's extras.
        // setup() takes it through create, start and resume.
        main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // Home is the first tab: go to More.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        // The label comes from resources, so the lookup follows whatever locale the resources
        // resolve to.
        val settings = context.getString(R.string.menu_settings)
        // runUntil returns whether the condition came true. Asserting it makes a timeout fail
        // here, not as a null on the next line.
        assertTrue(Screen.runUntil { tree(settings) != null })
        tree(settings)!!.clickText(settings)
        // The General section header marks the screen as loaded, and the tree that holds it is
        // returned for the callers to click in.
        assertTrue(Screen.runUntil { tree(text(R.string.settings_section_general)) != null })
        return tree(text(R.string.settings_section_general))!!
    }

    /**
     * Formats a string resource with its arguments; for example,
     * text(R.string.preference_calendar_reminder_min, "30") fills in the minutes.
     */
    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    /**
     * Returns the first Compose tree under the main window's decor view that holds a node with
     * this text, or null. It is looked up again on each call, so callers query again after every
     * click instead of keeping a node.
     */
    private fun tree(text: String) =
        ComposeNodeTree.inViews(main.window.decorView).firstOrNull { it.findByText(text) != null }

    /**
     * Polls until some tree shows the text. Callers wrap it in assertTrue, so a text that never
     * shows fails the test.
     */
    private fun shows(text: String) = Screen.runUntil { tree(text) != null }

    /** Clicks [text] inside the dialog the screen shows. */
    private fun ComposeNodeTree.clickInDialog(text: String) = click(
        findAllByText(text).first { node -> generateSequence(node) { it.parent }.any { it.kind == "AlertDialog" } }
    )

    @Test
    fun theScreenShowsItsSections() {
        // Each row label is polled separately, so a row that never renders fails with its own
        // assertion.
        openSettings()
        listOf(R.string.settings_section_permissions, R.string.settings_language, R.string.settings_calendar_reminder,
            R.string.settings_notifications, R.string.settings_access_to_calendar).forEach { assertTrue(shows(text(it))) }
        // The version line must match app_version formatted with this name and code.
        assertTrue(shows(text(R.string.app_version, "7.6.2", "760200")))
    }

    @Test
    fun theCalendarReminderIsKeptAfterARestart() {
        val screen = openSettings()
        // Clicking the reminder row offers a choice, and 30 minutes is picked by its formatted
        // label.
        screen.clickText(text(R.string.settings_calendar_reminder))
        val thirtyMinutes = text(R.string.preference_calendar_reminder_min, "30")
        assertTrue(shows(thirtyMinutes))
        tree(thirtyMinutes)!!.clickText(thirtyMinutes)
        // Finishing ends this screen. openSettings then launches again through AppRun and rebuilds
        // main, so the second check sees only what was stored.
        main.finish()

        openSettings()
        assertTrue(shows(thirtyMinutes))
        // The value is read back straight from UserSettingsStorage as an Int number of minutes, so
        // the label shown has to come from storage.
        assertEquals(30, GlobalContext.get().get<UserSettingsStorage>().getCalendarReminder())
    }

    @Test
    fun changingTheLanguageKeepsItAndRestartsTheMainScreenInThatLocale() {
        openSettings().clickText(text(R.string.settings_language))
        assertTrue(shows("Deutsch"))
        // clickInDialog clicks the Deutsch node that sits inside an AlertDialog, not some other
        // node with the same text.
        tree("Deutsch")!!.clickInDialog("Deutsch")

        // Choosing a language starts BottomNavigationActivity again, and AppRun hands over that
        // intent.
        val restart = run.nextActivity()!!
        assertEquals(BottomNavigationActivity::class.java.name, restart.component?.className)
        assertEquals("de", GlobalContext.get().get<UserSettingsStorage>().getLanguage())
        // The default is reset to US before the restart, so the German asserted below must be
        // applied by the restarted activity itself.
        Locale.setDefault(Locale.US)
        val restarted = Robolectric.buildActivity(BottomNavigationActivity::class.java, restart).setup().get()
        // Both the activity's configuration and the JVM default locale must be German after setup.
        assertEquals("de", restarted.resources.configuration.locales[0].language)
        assertEquals("de", Locale.getDefault().language)
    }

    @Test
    fun theNotificationRowOpensTheNotificationPreferences() {
        openSettings().clickText(text(R.string.settings_notifications))

        // The notification preferences are recognised by their title and by the promotions row.
        assertTrue(shows(text(R.string.notifications_title)))
        assertTrue(shows(text(R.string.notifications_preference_promotions_news_text)))
    }

    @Test
    fun theCalendarRowAsksForTheCalendarPermissions() {
        openSettings().clickText(text(R.string.settings_access_to_calendar))
        // The row makes main request a runtime permission. Robolectric's shadow records the
        // request instead of showing a system dialog.
        Screen.runUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        // The request names WRITE_CALENDAR alone.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), request.requestedPermissions.toList())

        // Calling the result callback does not grant anything in Robolectric, so both calendar
        // permissions are granted on the shadow application first and later permission checks
        // pass.
        run.application.grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // The callback is invoked by hand with the recorded request code, because Robolectric does
        // not deliver it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(shows(text(R.string.settings_access_allowed)))
    }
}
