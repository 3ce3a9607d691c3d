package com.weldaza.fma.feature.book

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookTabTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /** Starts the app on stored studio [gymId] and opens the Book tab of the main screen it goes to. */
    private fun openBookTab(gymId: Long = 1): BottomNavigationActivity {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(gymId)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        return main
    }

    private fun tree(activity: BottomNavigationActivity, text: String): ComposeNodeTree? =
        ComposeNodeTree.inViews(activity.window.decorView).firstOrNull { it.findByText(text) != null }

    private fun shows(activity: BottomNavigationActivity, text: String) = Screen.runUntil { tree(activity, text) != null }

    @Test
    fun theBookTabShowsTheDaysClassesOfTheSelectedStudio() {
        val main = openBookTab()

        assertTrue(shows(main, "Hot Flow 60"))
        assertTrue(shows(main, "Hot 26+2"))
        assertTrue(shows(main, "Downtown"))
    }
}
