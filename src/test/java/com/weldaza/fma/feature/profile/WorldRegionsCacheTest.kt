/*
 * Checks that the profile editor's country and state choices survive the server losing its country
 * data. A first editor load fills the device's cache. A second load, after the server's countries
 * are cleared, must show the same selections and the same state list. openEditor waits for the
 * editor fragment and its form to show before returning its binding.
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

@RunWith(RobolectricTestRunner::class)
class WorldRegionsCacheTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /** The profile editor of the member signed in at Eastside, once its form shows. */
    private fun openEditor(): Pair<EditProfileActivity, EditProfileBinding> {
        // Built without an intent; setup() takes it to the resumed state.
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.edit_profile_host)!!
        // Re-reads the host's child fragments on each call and matches only an EditProfileFragment
        // whose view has been created.
        fun editor() = host.childFragmentManager.fragments.firstOrNull { it is EditProfileFragment && it.view != null }
        assertTrue(Screen.runUntil { editor() != null })
        // bind attaches to the fragment's existing view rather than inflating a new one.
        val binding = EditProfileBinding.bind(editor()!!.requireView())
        assertTrue(Screen.runUntil { binding.formFieldsFlow.visibility == View.VISIBLE })
        return activity to binding
    }

    @Test
    fun countriesAndProvincesComeFromTheCacheAfterTheFirstLoad() {
        BookRun(gymId = 2, run = run)
        val (first, _) = openEditor()
        // The first editor is finished before the second opens, so the second load cannot reuse
        // its screen.
        first.finish()
        // The server no longer answers countries: the editor shows them from the device's cache
        run.server.store.data.countries.clear()

        val (_, binding) = openEditor()

        assertEquals("United States", binding.countryInput.text.toString())
        assertEquals("Oregon", binding.stateInput.text.toString())
        // The state adapter must hold exactly these three states in this order, each read through
        // toString.
        assertEquals(listOf("California", "Oregon", "Washington"),
            (0 until binding.stateInput.adapter.count).map { binding.stateInput.adapter.getItem(it).toString() })
    }
}
