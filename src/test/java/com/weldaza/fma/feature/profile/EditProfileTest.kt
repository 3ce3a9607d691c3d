/*
 * Drives the profile editor and a class's booking screen in Robolectric against the stub server
 * held by AppRun, then checks what reached the server's subscriber client records. A test may
 * first change the store, for example by removing a client, enabling a site setting or blanking a
 * field. It then opens EditProfileActivity through openEditor and edits the bound views. It saves
 * through the toolbar menu, polls with Screen.runUntil until the activity finishes, and reads the
 * stored client back with client. run is stopped after every test.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.databinding.EditProfileBinding
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import app.errors.AppError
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.SubscriberClientRecord

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own AppRun and starts from
     * the store's seeded data.
     */
    private val run = AppRun()
    /**
     * Set by openEditor, or by a test, before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var book: BookRun
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /**
     * Finds member-1's client at the given site, or null when there is none. It reads the store's
     * list on every call, so a call after a save sees what the save wrote.
     */
    private fun client(siteId: Long): SubscriberClientRecord? =
        run.server.store.data.subscriberClients.find { it.memberId == "member-1" && it.siteId == siteId }

    /** The profile editor as the member signed in at studio [gymId] opens it, once its form shows. */
    private fun openEditor(gymId: Long = 2): Pair<FragmentActivity, EditProfileBinding> {
        // The default gymId of 2 goes with site 5001, which is the site the tests read back with
        // client(5001) after a default open.
        book = BookRun(gymId = gymId, run = run)
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.edit_profile_host)!!
        // The editor is a child of the host fragment and only counts once its view exists, because
        // the binding is made from that view.
        fun editor() = host.childFragmentManager.fragments.firstOrNull { it is EditProfileFragment && it.view != null }
        assertTrue(Screen.runUntil { editor() != null })
        val binding = EditProfileBinding.bind(editor()!!.requireView())
        // Returns only after the form flow is visible; callers rely on this before they read or
        // edit the fields.
        assertTrue(Screen.runUntil { binding.formFieldsFlow.visibility == android.view.View.VISIBLE })
        return activity to binding
    }

    private fun save(binding: EditProfileBinding) {
        // performIdentifierAction returns false when no such item is found or it cannot be
        // performed, so a missing or disabled save item fails here and is not silently ignored.
        assertTrue(binding.editProfileToolbar.menu.performIdentifierAction(R.id.edit_profile_save, 0))
    }

    @Test
    fun theEditedProfileIsSavedOnTheServer() {
        val (activity, binding) = openEditor()
        assertEquals("Portland", binding.cityInput.text.toString())
        assertEquals("Ada Quill", binding.userName.text.toString())

        binding.cityInput.setText("Salem")
        save(binding)

        // problems(binding) is the failure message, so a save that never finishes the activity
        // reports the toast and the field errors. The untouched province is checked beside the new
        // city.
        assertTrue(problems(binding), Screen.runUntil { activity.isFinishing })
        assertEquals("Salem", client(5001)!!.city)
        assertEquals("OR", client(5001)!!.provinceCode)
    }

    @Test
    fun aRequiredFieldLeftEmptyShowsItsErrorAndIsNotSaved() {
        val (activity, binding) = openEditor()

        binding.cellPhoneInput.setText("")
        save(binding)

        // The emptied cell phone field must show the required-field error, the activity must stay
        // open, and the server must keep the old number.
        assertTrue(Screen.runUntil { binding.cellPhoneLayout.error == context.getString(R.string.profile_error_required) })
        assertTrue(!activity.isFinishing)
        assertEquals("503-555-0142", client(5001)!!.mobilePhone)
    }

    @Test
    fun theBirthdayIsPickedInTheDatePicker() {
        val (activity, binding) = openEditor()

        binding.birthdayText.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog()?.findViewById<DatePicker>(R.id.date_picker) != null })
        val dialog = Screen.latestDialog()!!
        // DatePicker months count from zero, so month 5 is June and the stored birth date reads
        // 1991-06-02.
        dialog.findViewById<DatePicker>(R.id.date_picker)!!.updateDate(1991, 5, 2)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the positive button posted before the birthday text
        // is polled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(problems(binding), Screen.runUntil { binding.birthdayText.text.toString().contains("1991") })
        save(binding)

        assertTrue(Screen.runUntil { activity.isFinishing })
        assertEquals("1991-06-02", client(5001)!!.birthDate)
    }

    @Test
    fun aWaiverSignedBeforeTheClientExistsIsUploadedWithTheNewProfile() {
        // Lakeview's site asks for no profile fields and lets new clients in; the member has no client there yet
        run.server.store.data.subscriberClients.remove(client(5002))
        run.server.store.site(5002)!!.settings.first { it.name == "AllowNewClientsToCreateAccounts" }.value = com.google.gson.JsonPrimitive(true)
        run.server.store.data.profileConfigurations.add(stubserver.ProfileConfigurationRecord().apply {
            siteId = 5002
            liabilityWaiver = "Lakeview waiver"
        })
        // Opens the editor at gym 4, which goes with site 5002 here; the empty city shows the form
        // starts with no client data.
        val (activity, binding) = openEditor(gymId = 4)
        assertEquals("", binding.cityInput.text.toString())

        // The stroke from sign gives the pad a signature before the sign button is pressed.
        binding.signatureView.sign()
        binding.signWaiverButton.performClick()
        // Signing must be confirmed by the profile_waiver_stored toast and a ticked waiver
        // checkbox while no client exists yet at site 5002.
        assertTrue(problems(binding), Screen.runUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.profile_waiver_stored) })
        assertTrue(binding.liabilityWaiverCheckbox.isChecked)
        save(binding)

        assertTrue(Screen.runUntil { activity.isFinishing })
        // The save creates the client at site 5002, carrying the member's first name and the
        // waiver agreement.
        val created = client(5002)!!
        assertEquals("Ada", created.firstName)
        assertTrue(created.liabilityWaiverAgreed)
        // The signature size is polled rather than read once, so the check still holds if it
        // reaches the store after the activity has finished.
        assertTrue(Screen.runUntil { client(5002)!!.signatureBytes > 0 })
    }

    @Test
    fun bookingWithoutARequiredFieldAsksToCompleteTheProfile() {
        // Blanking the birth date at site 5001 leaves a required profile field missing before the
        // booking attempt.
        client(5001)!!.birthDate = ""
        book = BookRun(gymId = 1, run = run)
        val day = BookRun.tomorrowInPortland().toString()
        // Fetches the next Portland day's classes through the app's GetClasses interactor and
        // takes the class list from the returned AppError.ClassesError to find Hot Flow 60.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) }
        val hotFlow = (schedule as AppError.ClassesError).classEntityList.first { it.name == "Hot Flow 60" }
        val screen = openClass(hotFlow)

        // Pressing the primary button must not book. It must open a dialog with the missing-fields
        // title that names the birthday field.
        screen.findViewById<Button>(R.id.primary_button)!!.performClick()

        val title = context.getString(R.string.profile_missing_required_fields_title)
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { title in Screen.dialogTexts(it) } == true })
        val dialog = Screen.latestDialog()!!
        assertTrue(Screen.dialogTexts(dialog).any { context.getString(R.string.profile_field_birthday) in it })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's positive button must start EditProfileActivity, and the server must hold no
        // visit of member-1 for that class.
        assertEquals(EditProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(run.server.store.classStore.visitsOf("member-1", false).none { it.first.classId == hotFlow.id })
    }

    /**
     * Hosts ClassDetailFragment in a bare FragmentActivity with the arguments the fragment reads.
     * The site is always 5001, whatever the class.
     */
    private fun openClass(classEntity: ClassEntity): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ClassDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("classInstanceId", classEntity.id)
                putLong("siteId", 5001)
                putString("region", "book")
                putBoolean("isEnrollment", false)
                putBoolean("isModal", false)
            }
        }
        // commitNow attaches the fragment synchronously, so the wait below starts with the
        // fragment in place. The method returns once the class name shows.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(Screen.runUntil { host.findViewById<TextView>(R.id.class_name)?.text?.toString() == classEntity.name })
        return host
    }

    /** The latest toast and the fields' errors, to tell why a step failed. */
    private fun problems(binding: EditProfileBinding): String = "toast=" + ShadowToast.getTextOfLatestToast() + " errors=" +
        listOf(binding.cellPhoneLayout, binding.cityLayout, binding.stateLayout, binding.countryLayout, binding.genderLayout,
            binding.referredByLayout, binding.birthdayLayout, binding.streetAddressLayout, binding.postalCodeLayout)
            .map { it.error }.toString() + " birthday=" + binding.birthdayText.text + " state=" + binding.stateInput.text +
            " server=" + client(5001)?.city + " menu=" + binding.editProfileToolbar.menu.findItem(R.id.edit_profile_save)?.isEnabled

    /** A stroke across the signature pad. */
    private fun SignatureView.sign() {
        // All three events share one down time so they form one gesture. Their event times step 10
        // ms apart, and the point moves from (5,5) through (40,20) to (60,30).
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 40f, 20f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 60f, 30f, 0))
    }
}
