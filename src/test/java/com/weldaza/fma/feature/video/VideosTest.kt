/*
 * Robolectric tests of the Workouts screen under the More tab and of its player. openVideos stores
 * studio 1, signs a member in when asked, launches through AppRun and clicks the Workouts entry in
 * the Compose tree; the screens after that are searched as plain views. play taps a video's row
 * and builds VideoDetailActivity from the intent main started, and player takes the ExoPlayer from
 * the page's frame. Saved positions and play events are read from the stub server's video store,
 * keyed by member and video id, and a test may seed that store before launch.
 */
package com.weldaza.fma.feature.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import param.UpdateAccountParam
import stubserver.VideoPlayEvent

/** The More tab's Workouts: the studio's videos by category, a category's videos and the player. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    private fun openVideos(signedIn: Boolean): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(1)
        // Signing in goes straight through AuthTokenManager before launch. Signed out, no account
        // is set at all.
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val workouts = context.getString(R.string.more_workouts)
        // The Workouts entry is a Compose node, so every Compose tree under the window is polled
        // until one holds it.
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(workouts) != null } })
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(workouts) != null }.clickText(workouts)
        return main
    }

    /**
     * The same exact-text, shown-only, depth-first search as HomeNewVideosTest uses, rooted at
     * main's window.
     */
    private fun textView(main: BottomNavigationActivity, text: String): TextView? {
        fun find(view: View): TextView? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(main.window.decorView)
    }

    /** Opens the video named [name] from the screen (its row's view) and starts its page. */
    private fun play(main: BottomNavigationActivity, name: String): ActivityController<VideoDetailActivity> {
        // The title may not be shown yet, so it is polled before its row is tapped.
        assertTrue(Screen.runUntil { textView(main, name) != null })
        (textView(main, name)!!.parent as View).performClick()
        // The row's click starts the page through main, and the shadow hands back that intent to
        // build it.
        return Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /**
     * Expects a StyledPlayerView as the first child of exoplayerFrame. The cast fails on any other
     * view, and player!! fails when no player is set.
     */
    private fun player(page: VideoDetailActivity) =
        ((page.findViewById<View>(R.id.exoplayerFrame) as ViewGroup).getChildAt(0) as StyledPlayerView).player!!

    /**
     * Reads the saved position in milliseconds, the first of the stored pair, for member-1 and
     * video 4101; it is 0 when nothing is stored.
     */
    private fun saved() = run.server.store.videoStore.states["member-1" to 4101L]?.first ?: 0L

    @Test
    fun aVideoResumesWhereTheMemberStoppedAndReportsItsPlayEvents() {
        // Seeds a saved position of 120_000 ms, which is two minutes in, so the page must resume
        // from there.
        run.server.store.videoStore.states["member-1" to 4101L] = 120_000L to 1_800_000L
        val main = openVideos(signedIn = true)
        assertTrue(Screen.runUntil { textView(main, context.getString(R.string.new_videos)) != null && textView(main, "Stretch & Recover") != null })

        val page = play(main, "Morning Hot Flow")
        val player = player(page.get())
        assertTrue(Screen.runUntil { player.isPlaying })
        // A position at or past the seed shows that the player resumed and did not start from
        // zero.
        assertTrue(player.currentPosition >= 120_000L)
        assertTrue(Screen.texts(page.get().window.decorView).contains("Sam Rivera"))
        val events = run.server.store.videoStore.events
        // A Play event for this video must reach the server at or after the resume point.
        assertTrue(Screen.runUntil { events.any { it.videoId == 4101L && it.eventType == "Play" && it.positionMillis >= 120_000L } })

        // Playing on, the position is saved at each 10-second mark; leaving the page saves it and pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        // 25 seconds from 120_000 pass the 130- and 140-second marks, so at least 140_000 has been
        // saved.
        assertTrue(Screen.runUntil { saved() >= 140_000L })
        // Pausing and stopping the page stores the position at leaving, about 145_000 after the 25
        // seconds, and sends a Pause event.
        page.pause().stop()
        assertTrue(Screen.runUntil { saved() >= 145_000L && events.any { it.eventType == "Pause" } })
        assertTrue(!player.isPlaying)
    }

    @Test
    fun viewAllListsTheCategorysVideos() {
        val main = openVideos(signedIn = false)
        assertTrue(Screen.runUntil { textView(main, "Hot Flow") != null })
        // The category title's parent is its header row. Its second child is clicked by position,
        // so a reordered header would change what is clicked.
        val row = textView(main, "Hot Flow")!!.parent as ViewGroup
        row.getChildAt(1).performClick()

        // The category page shows its count as "2 videos", and one of its titles is checked too.
        assertTrue(Screen.runUntil { textView(main, "2 videos") != null })
        assertTrue(textView(main, "Power Hour") != null)
    }

    @Test
    fun signedOutAVideoStartsAtItsBeginningAndReportsNothing() {
        // A saved state is seeded for member-1, but signed out it must not be used: playback stays
        // below 300_000 and no event is recorded.
        run.server.store.videoStore.states["member-1" to 4301L] = 300_000L to 600_000L
        val main = openVideos(signedIn = false)

        val page = play(main, "Ten Minute Calm")
        val player = player(page.get())
        assertTrue(Screen.runUntil { player.isPlaying })
        assertTrue(player.currentPosition < 300_000L)
        // An empty event list shows that nothing was reported while signed out.
        assertEquals(emptyList<VideoPlayEvent>(), run.server.store.videoStore.events)
    }
}
