/*
 * Starts the app on stored studio 1, switches the bottom navigation to More and clicks the
 * Promotions row found in the window's Compose trees. The row is looked up by its string resource
 * and polled for, because the tab composes on the main looper. The test passes when the bottom bar
 * moves to Home.
 */
package com.weldaza.fma.feature.navigation

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.RuntimeEnvironment

/** The More tab's Promotions row leads to the studio's promotions on the Home tab. */
@RunWith(RobolectricTestRunner::class)
class MorePromotionsTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    @Test
    fun thePromotionsRowOpensHomesPromotions() {
        run.allowNotifications()
        // Studio 1 has a Promotions row; MoreTabTest shows that studio 2 has none.
        GlobalContext.get().get<GymIdStorage>().store(1)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        tabs.selectedItemId = R.id.more_nav
        val promotions = context.getString(R.string.more_promotions)
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(promotions) != null } })

        // Picks the first tree holding the row and clicks its text.
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(promotions) != null }.clickText(promotions)

        assertTrue(Screen.runUntil { tabs.selectedItemId == R.id.home_nav })
    }
}
