/*
 * Covers the reviews list opened from the More tab at gym 1. The tests check what the list shows
 * and that reviews blocked in the local cache are left out. They also cover voting a review
 * helpful, the member's own review, and reporting abuse both signed in and signed out. openReviews
 * launches the app, signing in only when asked, and taps the Compose-drawn Reviews row.
 * openDetails clicks a review's row and returns the details dialog's root view, on which the tests
 * poll texts and controls. Server effects are read back from run.server.store.data.reviews.
 */
package com.weldaza.fma.feature.reviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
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
        // Signed out by default; only the voting, own-review and report tests sign in.
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val row = context.getString(R.string.menu_reviews)
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(row) != null } })
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(row) != null }.clickText(row)
        return main
    }

    /**
     * Substring match, unlike findText's exact match, so longer texts that include [text] still
     * count.
     */
    private fun shows(main: BottomNavigationActivity, text: String) =
        Screen.runUntil { Screen.texts(main.window.decorView).any { it.contains(text) } }

    /** Opens the review showing [text] and answers the details dialog's content view. */
    private fun openDetails(main: BottomNavigationActivity, text: String): View {
        assertTrue(shows(main, text))
        var row: View = findText(main.window.decorView, text)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The vote-up control existing in the latest dialog marks the details dialog as built.
        assertTrue(Screen.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.review_vote_up) != null })
        // Returns the root view rather than the dialog, so later searches stay within the details.
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.review_detail_root)!!
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun dialogShows(details: View, text: String) = Screen.runUntil { Screen.texts(details).any { it.contains(text) } }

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
        // Inserted into the local database before openReviews, so the first list shown is already
        // filtered.
        runBlocking { GlobalContext.get().get<BlockedReviewDao>().insert(BlockedReviewEntity("7001", "5001", "1")) }
        val main = openReviews()

        assertTrue(shows(main, "Great teacher, warm room."))
        // No wait is needed here: the other review showing above means the list has loaded.
        assertFalse(Screen.texts(main.window.decorView).any { it.contains("Best hot flow in town.") })
    }

    @Test
    fun aMemberVotesAReviewHelpful() {
        val main = openReviews(signedIn = true)
        val details = openDetails(main, "Best hot flow in town.")
        // Before the vote, the count reads one helpful of one.
        assertTrue(dialogShows(details, "1 of 1 found this helpful"))
        // The member votes once the screen knows their own vote: a relation answered after the vote would replace it
        assertTrue(Screen.runUntil { details.findViewById<View>(R.id.review_detail_loading)!!.visibility == View.GONE })

        // The vote must raise the count to two of two and mark the vote-up control as activated.
        details.findViewById<View>(R.id.review_vote_up)!!.performClick()

        assertTrue(dialogShows(details, "2 of 2 found this helpful"))
        assertTrue(Screen.runUntil { details.findViewById<View>(R.id.review_vote_up)!!.isActivated })
    }

    @Test
    fun theMembersOwnReviewOffersEditingInsteadOfVotes() {
        val main = openReviews(signedIn = true)
        val details = openDetails(main, "Great teacher, warm room.")

        assertTrue(dialogShows(details, context.getString(R.string.review_helpful_query_author)))
        assertTrue(Screen.runUntil { details.findViewById<View>(R.id.review_detail_edit)!!.visibility == View.VISIBLE })
        // Voting is hidden on the member's own review.
        assertEquals(View.GONE, details.findViewById<View>(R.id.review_vote_up)!!.visibility)
    }

    @Test
    fun reportingAbuseHidesTheReview() {
        val main = openReviews(signedIn = true)
        openDetails(main, "Best hot flow in town.").findViewById<View>(R.id.review_report_abuse)!!.performClick()

        // Waits until the reported review drops out of the list, while the other review stays.
        assertTrue(Screen.runUntil { !Screen.texts(main.window.decorView).any { it.contains("Best hot flow in town.") } })
        assertTrue(shows(main, "Great teacher, warm room."))
        // The server records exactly one reporter id in reportedBy.
        assertEquals(listOf("member-1"), run.server.store.data.reviews.first { it.id == 7001L }.reportedBy)
    }

    @Test
    fun reportingAbuseSignedOutAsksToSignIn() {
        val main = openReviews()
        openDetails(main, "Best hot flow in town.").findViewById<View>(R.id.review_report_abuse)!!.performClick()

        assertTrue(Screen.runUntil {
            Screen.latestDialog()?.let { dialog -> Screen.dialogTexts(dialog).any { it.contains(context.getString(R.string.review_login_required)) } } == true
        })
        // Signed out, the report only prompts for sign-in, and nothing is recorded on the server.
        assertTrue(run.server.store.data.reviews.first { it.id == 7001L }.reportedBy.isEmpty())
    }
}
