/*
 * Checks that choosing a family member in Home's switcher changes the whole app's view. After the
 * switch, the Profile tab must show Theo's booked class, and the profile editor must load Theo's
 * client. signIn stores gym 2 and the member's credentials before launching the app, then builds
 * the main activity from the started intent. switchToTheo opens the popup from the toolbar switch
 * and picks Theo. The tests change the stub server's class store before signing in, so the app
 * sees those bookings from the start.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.EditProfileBinding
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FamilySwitchTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /**
     * Searches depth-first for the first TextView whose text equals text exactly, returning null
     * when there is none.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Home's toolbar shows the switch (the member has family); tapping it lists the member and Theo; choosing Theo acts as him. */
    private fun switchToTheo(main: BottomNavigationActivity) {
        // The switch is only looked for on the Home tab, so Home is selected first. This leaves
        // Home selected, and callers must select the tab they need again.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.home_nav
        assertTrue(Screen.runUntil { main.findViewById<View>(R.id.userSwitch)?.isShown == true })
        (main.findViewById<View>(R.id.userSwitch)!!.parent as View).performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        fun theo() = application.latestPopupWindow?.contentView?.let { textView(it, "Theo Quill") }
        assertTrue(Screen.runUntil { theo() != null })
        // Before Theo is picked, the popup must also list the member, Ada Quill.
        assertTrue(textView(application.latestPopupWindow.contentView, "Ada Quill") != null)
        theo()!!.performClick()
    }

    /** The member signed in at Eastside, on the app's main screen. */
    private fun signIn(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        // Gym 2 and the credentials are stored before run.launch, and the main activity is built
        // from the intent that the launch started.
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    @Test
    fun switchingToAFamilyMemberShowsTheirScheduleInTheProfileTab() {
        // The member's son Theo is booked into a class at Eastside; the member is not
        val store = run.server.store
        // Picks the first class at site 5001 and gym 2 within the next seven days that has not
        // started and is not full, then books member-5 into it.
        val theosClass = store.classStore.schedule(5001, 2, emptySet(), LocalDate.now(), LocalDate.now().plusDays(7))
            .first { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
        store.classStore.book("member-5", theosClass)
        val main = signIn()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        tabs.selectedItemId = R.id.profile_nav
        val explore = main.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        // Before the switch, the member's own schedule shows the empty-state button label and not
        // Theo's class.
        assertTrue(Screen.runUntil { explore in Screen.texts(main.window.decorView) })
        assertFalse(theosClass.series.name in Screen.texts(main.window.decorView))

        switchToTheo(main)

        // switchToTheo leaves Home selected, so the Profile tab is selected again before waiting
        // for Theo's class.
        tabs.selectedItemId = R.id.profile_nav
        assertTrue(Screen.runUntil { theosClass.series.name in Screen.texts(main.window.decorView) })
    }

    @Test
    fun afterSwitchingToAFamilyMemberTheProfileEditorShowsTheirClientProfile() {
        switchToTheo(signIn())

        // The editor reads the client of Theo's business link at the studio's site
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.edit_profile_host)!!
        fun editor() = host.childFragmentManager.fragments.firstOrNull { it is EditProfileFragment && it.view != null }
        assertTrue(Screen.runUntil { editor() != null })
        val binding = EditProfileBinding.bind(editor()!!.requireView())
        // Theo's cell phone ends in 0143 while the member's reads 503-555-0142, so this wait shows
        // that the editor loaded Theo's client.
        assertTrue(Screen.runUntil { binding.cellPhoneInput.text.toString() == "503-555-0143" })
        assertEquals("Theo Quill", binding.userName.text.toString())
    }
}
