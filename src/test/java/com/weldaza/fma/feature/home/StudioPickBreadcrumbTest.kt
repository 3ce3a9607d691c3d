/*
 * Checks that switching studio from the home screen writes an analytics entry only after the
 * switch. It starts on gym 1, Downtown, then opens the picker through the studio name and saves
 * Eastside. It waits for the stored gym id to change, then searches Robolectric's captured log for
 * the expected message.
 */
package com.weldaza.fma.feature.home

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StudioPickBreadcrumbTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * Waits until some Compose tree shows the text, then clicks it in the last such tree.
     */
    private fun click(activity: BottomNavigationActivity, text: String) {
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(activity.window.decorView).any { it.findByText(text) != null } })
        ComposeNodeTree.inViews(activity.window.decorView).last { it.findByText(text) != null }.clickText(text)
    }

    /**
     * ShadowLog keeps Log calls made during the test; this checks for a substring in any message
     * tagged Analytics.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("Analytics").any { text in it.msg }

    @Test
    fun pickingAStudioFromHomeLogsTheSelectionOnceTheSwitchSucceeds() {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(1)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()

        click(main, "Downtown")
        click(main, "Eastside")
        click(main, context.getString(R.string.save))

        // Waiting for the stored id to become 2 first confirms the switch took effect before the
        // log is checked.
        assertTrue(Screen.runUntil { GlobalContext.get().get<GymIdStorage>().load() == 2L })
        assertTrue(Screen.runUntil { logged("Select Location: success {type=feature, feature=select-location, appRegion=Eastside") })
    }
}
