package com.weldaza.fma.feature.reviews

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam

/** The studio's reviews, opened from the More tab's Reviews row. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    private fun openReviews(signedIn: Boolean = false): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(1)
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val row = context.getString(R.string.menu_reviews)
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(row) != null } })
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(row) != null }.clickText(row)
        return main
    }

    private fun shows(main: BottomNavigationActivity, text: String) =
        Screen.runUntil { Screen.texts(main.window.decorView).any { it.contains(text) } }

    @Test
    fun theReviewsRowListsTheStudiosReviews() {
        val main = openReviews()

        assertTrue(shows(main, "Best hot flow in town."))
        assertTrue(shows(main, "by Rosa L."))
        assertTrue(shows(main, "with Sam Rivera"))
        assertTrue(shows(main, "Great teacher, warm room."))
    }

    @Test
    fun aBlockedReviewIsLeftOut() {
        runBlocking { GlobalContext.get().get<BlockedReviewDao>().insert(BlockedReviewEntity("7001", "5001", "1")) }
        val main = openReviews()

        assertTrue(shows(main, "Great teacher, warm room."))
        assertFalse(Screen.texts(main.window.decorView).any { it.contains("Best hot flow in town.") })
    }
}
