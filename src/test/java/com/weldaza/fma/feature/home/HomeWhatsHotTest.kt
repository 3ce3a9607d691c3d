package com.weldaza.fma.feature.home

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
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
class HomeWhatsHotTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun thePromotionsShowUnderTheTitleTheOwnerChose() {
        run.server.store.data.owners.forEach { it.globalSettings.addProperty("whatsHotLabel", "news") }
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(1)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()

        fun shown() = ComposeNodeTree.inViews(main.window.decorView).flatMap { it.texts() }
        assertTrue(Screen.runUntil { "New hot flow class" in shown() && "News" in shown() })
        assertTrue(shown().indexOf("News") < shown().indexOf("New hot flow class"))
    }

    @Test
    fun switchingStudioShowsTheNewStudiosPromotions() {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(2)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        fun click(text: String) {
            assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(text) != null } })
            ComposeNodeTree.inViews(main.window.decorView).last { it.findByText(text) != null }.clickText(text)
        }

        click("Eastside")
        click("Downtown")
        click(RuntimeEnvironment.getApplication().getString(R.string.save))

        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText("New hot flow class") != null } })
    }
}
