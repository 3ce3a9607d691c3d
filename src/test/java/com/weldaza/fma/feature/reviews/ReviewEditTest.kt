/*
 * Walks a signed-in member at gym 1 from the More tab's Reviews row into the details of their own
 * review. From there it opens the editor, changes the rating and text, and saves. The test then
 * checks both the list and the review stored on the server. Views are found by depth-first search
 * over the activity's or the latest dialog's view tree, with findText by exact text and findOf by
 * class.
 */
package com.weldaza.fma.feature.reviews

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import param.UpdateAccountParam

/** Editing one's own review from its details, through the rate-and-review dialog. */
@RunWith(RobolectricTestRunner::class)
class ReviewEditTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * Matches any TextView with exactly [text], visible or not; the first match in depth-first
     * order wins.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theMemberEditsTheirOwnReview() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(1)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        val row = context.getString(R.string.menu_reviews)
        // The Reviews row is drawn by Compose, so it is found through ComposeNodeTree over the
        // views hosting it rather than through findText.
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(row) != null } })
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(row) != null }.clickText(row)
        assertTrue(Screen.runUntil { findText(main.window.decorView, "Great teacher, warm room.") != null })
        var review: View = findText(main.window.decorView, "Great teacher, warm room.")!!
        // Climbs from the text up to the row view that handles clicks.
        while (!review.hasOnClickListeners()) review = review.parent as View
        review.performClick()
        assertTrue(Screen.runUntil {
            // The edit control is visible only on the member's own review.
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.review_detail_edit)?.visibility == View.VISIBLE
        })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.review_detail_edit)!!.performClick()

        // findRating searches whichever dialog is latest, so this waits until the edit dialog is
        // the latest one.
        assertTrue(Screen.runUntil { findRating() != null })
        val edit = Screen.latestDialog()!!
        // Rating set directly on the RatingBar; the server must store 2f as the integer 2.
        findRating()!!.rating = 2f
        val text = edit.window!!.decorView.let { decor -> findEditText(decor)!! }
        // The editor starts from the review's saved text.
        assertEquals("Great teacher, warm room.", text.text.toString())
        text.setText("Too hot for me today.")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(Screen.runUntil { findText(main.window.decorView, "Too hot for me today.") != null })
        // single fails if the store holds no review, or several reviews, with this id.
        val saved = run.server.store.data.reviews.single { it.id == 7002L }
        assertEquals(2, saved.rating)
        assertEquals("Ada", saved.userFirstName)
    }

    /**
     * Searches the latest dialog's window; null while there is no dialog or window.
     */
    private fun findRating(): RatingBar? = Screen.latestDialog()?.window?.decorView?.let { findOf(it, RatingBar::class.java) }

    private fun findEditText(view: View): EditText? = findOf(view, EditText::class.java)

    /**
     * Generic depth-first search that returns the first view, the root included, that is an
     * instance of [type].
     */
    private fun <T : View> findOf(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findOf(view.getChildAt(it), type) }
        else -> null
    }
}
