/*
 * Tests Home's invite-a-friend button and its rate-visit and edit-review buttons against the stub
 * server. Each test first shapes server state: a booking, a moved server clock, owner settings or
 * an existing review. openHome then stores the gym and the signed-in account before launching, and
 * builds the main activity from the intent the launch produced. Results are checked in the started
 * share intent or in the store's review list, which is read inside synchronized(store).
 */
package com.weldaza.fma.feature.home

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam
import stubserver.ClassStore
import stubserver.ReviewRecord
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeInviteAndReviewTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()
    private val store get() = run.server.store
    /**
     * Looked up on each access. !! fails if the store has no member with that username.
     */
    private val memberId get() = store.memberByUsername("member@gethotyoga.example")!!.id

    @After
    fun stop() = run.stop()

    /** The member, signed in at Eastside (gym 2), opens the main screen on Home. */
    private fun openHome(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        // The gym and the account are stored before launch, so the app starts on Eastside already
        // signed in.
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    /** Books the member into the next Eastside class that has places, on the server. */
    private fun bookAClass(): ClassStore.ClassInstance {
        val today = LocalDate.now()
        // The first instance at site 5001, gym 2, in the next seven days that has not started and
        // is not full. first throws if there is none.
        return store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7))
            .first { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
            .also { store.classStore.book(memberId, it) }
    }

    private fun texts(activity: BottomNavigationActivity) = Screen.texts(activity.window.decorView)

    private fun button(view: View, text: String): Button? = when {
        // isShown also requires every ancestor to be visible, so hidden buttons with the same
        // label are skipped.
        view is Button && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The invite control is a Compose node, found by its content description in any Compose tree
     * of the window. The result is null until one holds it.
     */
    private fun inviteButton(activity: BottomNavigationActivity): ComposeNodeTree? =
        ComposeNodeTree.inViews(activity.window.decorView)
            .firstOrNull { it.findByContentDescription(context.getString(R.string.invite_a_friend)) != null }

    @Test
    fun invitingAFriendToTheNextClassSharesItsLink() {
        val booked = bookAClass()
        val main = openHome()
        assertTrue(Screen.runUntil { inviteButton(main) != null })

        inviteButton(main)!!.clickContentDescription(context.getString(R.string.invite_a_friend))

        assertTrue(Screen.runUntil { run.application.peekNextStartedActivity() != null })
        val chooser = run.application.nextStartedActivity
        // The share goes through a system chooser that wraps the actual send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text names the class and its location.
        assertTrue(text.contains(booked.series.name) && text.contains(booked.location.name))
        // The class at its studio's site and location (Eastside, 2), as a friend's app opening the link picks the studio.
        assertTrue(text.contains("classdetails") && text.contains("siteId=5001&locationId=2&classInstanceId=${booked.id}"))
    }

    @Test
    fun noInviteButtonWhenTheStudioTurnsInvitesOff() {
        store.data.owners.forEach { it.globalSettings.addProperty("enableInviteAFriend", false) }
        val booked = bookAClass()
        val main = openHome()
        // Waiting for the class name shows that Home has loaded, so the null below means there is
        // no button, not that it has not been drawn yet.
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })

        assertNull(inviteButton(main))
    }

    /** The member attended a class that is now over (the server's clock moved past it). */
    private fun attendAClass(): ClassStore.ClassInstance {
        val attended = bookAClass()
        // From now on the store's clock reports five minutes after the class ended, while the
        // booking remains.
        store.clock = { attended.end.plusMinutes(5).toInstant().toEpochMilli() }
        return attended
    }

    private fun rateFromHome(main: BottomNavigationActivity, buttonText: Int, stars: Float, review: String) {
        val label = context.getString(buttonText)
        assertTrue(Screen.runUntil { button(main.window.decorView, label) != null })
        button(main.window.decorView, label)!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        val dialog = Screen.latestDialog()!!
        // Depth-first search for the first view of type inside the dialog.
        fun <T : View> find(view: View, type: Class<T>): T? = when {
            type.isInstance(view) -> type.cast(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
            else -> null
        }
        // The bar takes a Float. The stored review is expected to hold whole stars (4f becomes 4).
        find(dialog.window!!.decorView, RatingBar::class.java)!!.rating = stars
        find(dialog.window!!.decorView, EditText::class.java)!!.setText(review)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun ratingTheLastVisitFromHomeKeepsTheReviewOnTheServer() {
        val attended = attendAClass()
        val main = openHome()

        rateFromHome(main, R.string.home_rate_visit, 4f, "Great flow")

        val visitId = store.classStore.visitOf(memberId, attended)!!.id
        // Reads of the review list happen inside synchronized(store), so they do not interleave
        // with other code that locks the store.
        assertTrue(Screen.runUntil { synchronized(store) { store.data.reviews.any { it.memberId == memberId && it.visitId == visitId } } })
        val review = synchronized(store) { store.data.reviews.single { it.memberId == memberId && it.visitId == visitId } }
        assertEquals(4, review.rating)
        assertEquals("Great flow", review.reviewText)
        // Home reloads: the last visit now offers to edit the review.
        assertTrue(Screen.runUntil { button(main.window.decorView, context.getString(R.string.home_edit_review)) != null })
    }

    @Test
    fun editingTheReviewOfTheLastVisitReplacesIt() {
        val attended = attendAClass()
        val visitId = store.classStore.visitOf(memberId, attended)!!.id
        store.data.reviews.add(ReviewRecord().apply {
            id = 9_901
            // Inside apply, memberId would mean the record's own property, so the test's value is
            // reached through this@HomeInviteAndReviewTest.
            memberId = this@HomeInviteAndReviewTest.memberId
            this.visitId = visitId
            rating = 2
            reviewText = "Too hot"
        })
        val main = openHome()

        rateFromHome(main, R.string.home_edit_review, 5f, "Better the second time")

        assertTrue(Screen.runUntil { synchronized(store) { store.data.reviews.any { it.visitId == visitId && it.rating == 5 } } })
        // Exactly one review remains for the visit, so editing replaced the old one rather than
        // adding another.
        assertEquals(1, synchronized(store) { store.data.reviews.count { it.memberId == memberId && it.visitId == visitId } })
    }
}
