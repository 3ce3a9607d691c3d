/*
 * Checks two things the profile editor shows apart from its fields. One is a call-the-studio
 * notice when the member has no client at the chosen studio's site. The other is edits that stay
 * in the fields after the editor is closed and reopened without saving. The local openEditor only
 * waits for the editor fragment's view, so each test waits for the view it needs.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import app.databinding.EditProfileBinding
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the profile editor shows besides the form. */
@RunWith(RobolectricTestRunner::class)
class EditProfileViewTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * Unlike the helper in EditProfileTest, this one chooses no studio and does not wait for the
     * form, so callers set the gym first and poll afterwards.
     */
    private fun openEditor(): Pair<EditProfileActivity, EditProfileBinding> {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.edit_profile_host)!!
        fun editor() = host.childFragmentManager.fragments.firstOrNull { it is EditProfileFragment && it.view != null }
        assertTrue(Screen.runUntil { editor() != null })
        return activity to EditProfileBinding.bind(editor()!!.requireView())
    }

    @Test
    fun aMemberWithoutAClientWhereTheStudioCreatesClientsIsAskedToCallIt() {
        // Lakeview's site does not let new clients in, and the member has no client there
        run.server.store.data.subscriberClients.removeAll { it.memberId == "member-1" && it.siteId == 5002L }
        // The BookRun for gym 4 is built before the editor opens, and the instance is not kept.
        BookRun(gymId = 4, run = run)
        val lakeview = run.server.store.data.locations.first { it.gymId == 4 }

        val (_, binding) = openEditor()

        assertTrue(Screen.runUntil { binding.callLocationGroup.visibility == View.VISIBLE })
        // The notice fills profile_call_location with Lakeview's name and address taken from the
        // store, and the form flow must stay hidden.
        assertEquals(context.getString(R.string.profile_call_location, lakeview.name, lakeview.address), binding.callLocationLayout.text.toString())
        assertTrue(binding.formFieldsFlow.visibility != View.VISIBLE)
    }

    @Test
    fun editsLeftUnsavedAreShownWhenTheEditorOpensAgain() {
        BookRun(gymId = 2, run = run)
        val (first, binding) = openEditor()
        assertTrue(Screen.runUntil { binding.formFieldsFlow.visibility == View.VISIBLE })
        binding.cityInput.setText("Salem")
        // Finishing without saving and then reopening must show Salem in the field, while the
        // server's city stays Portland.
        first.finish()

        val (_, again) = openEditor()

        assertTrue(Screen.runUntil { again.formFieldsFlow.visibility == View.VISIBLE })
        assertEquals("Salem", again.cityInput.text.toString())
        assertEquals("Portland", run.server.store.data.subscriberClients.first { it.memberId == "member-1" && it.siteId == 5001L }.city)
    }
}
