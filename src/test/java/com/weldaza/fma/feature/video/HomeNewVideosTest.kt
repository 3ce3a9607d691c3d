/*
 * Robolectric tests of Home's new videos module, run through AppRun with studio 2 stored and a
 * member signed in through AuthTokenManager before launch. openHome builds the main activity,
 * which opens on Home. Views are found by searching the view tree recursively for a shown TextView
 * with an exact text, and taps go to that TextView's parent. A tapped video starts
 * VideoDetailActivity, which is built from the recorded intent and polled for its description.
 */
package com.weldaza.fma.feature.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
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
import param.UpdateAccountParam

/** Home's new videos module: a video opens its page, "view all" the studio's videos. */
@RunWith(RobolectricTestRunner::class)
class HomeNewVideosTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    private fun openHome(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        // Signing in straight through AuthTokenManager before launch makes the app start with an
        // account.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // The main activity is built from the intent the start sent, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the target exactly
     * and which isShown, meaning it and its ancestors are visible and attached to a window. Hidden
     * copies are skipped.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aNewVideoOnHomeOpensItsPage() {
        val main = openHome()
        assertTrue(Screen.runUntil { textView(main.window.decorView, "Morning Hot Flow") != null })
        // Once a video title shows, the new videos header must be shown as well.
        assertTrue(textView(main.window.decorView, context.getString(R.string.new_videos)) != null)

        (textView(main.window.decorView, "Morning Hot Flow")!!.parent as View).performClick()

        // peek checks without consuming the intent, so nextStartedActivity below still returns it.
        assertTrue(Screen.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(VideoDetailActivity::class.java, started).setup().get()
        // The detail page is a separate activity, so its own decor view is searched for the
        // description.
        assertTrue(Screen.runUntil { textView(page.window.decorView, "A 30 minute flow to wake the body.") != null })
    }

    @Test
    fun viewAllOpensTheStudiosVideos() {
        val main = openHome()
        val viewAll = context.getString(R.string.video_view_all)
        assertTrue(Screen.runUntil { textView(main.window.decorView, viewAll) != null })

        textView(main.window.decorView, viewAll)!!.performClick()

        // View all opens the studio's videos inside the main activity, where they are found by one
        // of their titles.
        assertTrue(Screen.runUntil { textView(main.window.decorView, "Stretch & Recover") != null })
    }
}
