/*
 * Runs the appointment screen from AppointmentDetailViewModel's LiveData. onViewCreated wires the
 * notes field, buttons and toolbar to the view model, then observes each stream to fill text
 * views, rebuild the start-time radio buttons and answer each BookingState with a dialog, toast or
 * navigation. The primary button depends on the appointment data and three flags together, so
 * bindPrimary rereads all of them whenever any one changes. Text views hide themselves when given
 * null or empty text, so missing fields take no space.
 */
package com.weldaza.fma.feature.book

import app.profile.ClientProfileSetting
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.text.Editable
import android.text.TextWatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.booking2.BookingState
import app.share.buildAppointmentShareIntent
import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.book.appointment.presentation.AppointmentBookableItemsFragment.Companion.DAY
import com.weldaza.fma.feature.book.appointment.presentation.AppointmentBookableItemsFragment.Companion.TIME
import com.weldaza.fma.feature.book.presentation.AppointmentData
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The appointment screen (`fragment_appointment_detail`) of [AppointmentDetailViewModel]: a bookable appointment
 * (argument `scheduleItem`) with its free start times, notes and the book (or request) button; or a booked one
 * (arguments `appointmentVisitId`, `siteId`) with its cancel button; its toolbar shares it. Arguments as [AppointmentDetailFragmentArgs].
 */
class AppointmentDetailFragment : Fragment(R.layout.fragment_appointment_detail) {

    /**
     * Scoped by Koin to this fragment; holds the appointment, the chosen start time, the notes and
     * the booking state the observers below react to.
     */
    private val viewModel: AppointmentDetailViewModel by viewModel()

    /**
     * Parsed again from the arguments bundle on each read; requireArguments throws when the
     * fragment was created without arguments.
     */
    private val args get() = AppointmentDetailFragmentArgs.fromBundle(requireArguments())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val primary = view.requireViewById<Button>(R.id.appointment_primary_button)
        val notes = view.requireViewById<EditText>(R.id.appointment_notes)
        // Each edit copies the whole notes text into the view model, with a null Editable stored
        // as the empty string, so the view model always holds what the field shows.
        notes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.notes.value = s?.toString().orEmpty()
            }
        })
        // The view model decides whether a tap books, requests or cancels; this fragment only sets
        // the button's label and visibility in bindPrimary.
        primary.setOnClickListener { viewModel.primaryAction() }
        view.requireViewById<ComposeView>(R.id.appointment_toolbar).apply {
            // Disposes the toolbar's composition when the view tree's lifecycle is destroyed, so
            // it does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // share is passed as a function reference, so it reads appointmentData only at tap
            // time, not when the toolbar is composed.
            setContent { AppointmentDetailsToolbar(onBack = { findNavController().popBackStack() }, onShare = ::share) }
        }
        view.requireViewById<Button>(R.id.appointment_staff_button).setOnClickListener { openStaff() }

        // Each new appointment refills the text views and the primary button through bindData.
        viewModel.appointmentData.observe(viewLifecycleOwner) { data -> bindData(view, data) }
        // A null start time hides both the time and the date views, because View.text hides a view
        // given null.
        viewModel.startDateTime.observe(viewLifecycleOwner) { start ->
            view.text(R.id.appointment_time, start?.format(TIME))
            view.text(R.id.appointment_date, start?.format(DAY))
        }
        // Only a positive duration is shown: 60 fills the duration format with 60, while 0, a
        // negative value or null hides the view.
        viewModel.duration.observe(viewLifecycleOwner) { minutes ->
            view.text(R.id.appointment_duration, minutes?.takeIf { it > 0 }?.let { getString(R.string.appointment_duration_format, it) })
        }
        // The radio group is emptied and rebuilt for every new list, and the button equal to the
        // view model's current start time starts out checked.
        viewModel.availableStartTimes.observe(viewLifecycleOwner) { times ->
            val group = view.requireViewById<RadioGroup>(R.id.appointment_start_times)
            group.removeAllViews()
            times.forEach { time ->
                group.addView(RadioButton(requireContext()).apply {
                    // Each button gets a generated id, because RadioGroup tracks its checked child
                    // by id.
                    id = View.generateViewId()
                    text = time.format(TIME)
                    isChecked = time == viewModel.startDateTime.value
                    setOnClickListener { viewModel.selectStartTime(time) }
                })
            }
        }
        // These three observers share bindPrimary because the button depends on all three flags at
        // once; whichever changes, the button reflects the current value of every flag.
        viewModel.isProcessing.observe(viewLifecycleOwner) { bindPrimary(view) }
        viewModel.bookable.observe(viewLifecycleOwner) { bindPrimary(view) }
        viewModel.cancellable.observe(viewLifecycleOwner) { bindPrimary(view) }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            view.requireViewById<View>(R.id.appointment_loading).visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.uiState.observe(viewLifecycleOwner) { handleState(it) }
    }

    /**
     * Fills the name, staff and location (each hidden when missing), and shows the notes field
     * only for a bookable schedule item.
     */
    private fun bindData(view: View, data: AppointmentData) {
        val item = data.scheduleItem
        view.text(R.id.appointment_name, item.sessionType?.name)
        view.text(R.id.appointment_staff, item.staff?.name?.let { getString(R.string.appointment_with_staff, it) })
        view.text(R.id.appointment_location, item.location?.name)
        view.requireViewById<View>(R.id.appointment_notes).visibility = if (data is AppointmentData.Schedule) View.VISIBLE else View.GONE
        // Only a booked visit has a confirmation status; for a schedule item the status view is
        // left as it was.
        if (data is AppointmentData.Visit) {
            view.text(
                R.id.appointment_status,
                getString(if (data.appointment.isConfirmed) R.string.appointment_confirmed else R.string.appointment_pending_confirmation)
            )
        }
        bindPrimary(view)
    }

    /**
     * Reads the current LiveData values rather than an observed one, so a flag still null counts
     * as false and keeps the button hidden.
     */
    private fun bindPrimary(view: View) {
        val primary = view.requireViewById<Button>(R.id.appointment_primary_button)
        when (val data = viewModel.appointmentData.value) {
            is AppointmentData.Schedule -> {
                // The label is the request string while isProcessing is true, else the book
                // string; visibility follows bookable.
                primary.setText(if (viewModel.isProcessing.value == true) R.string.appointment_request else R.string.appointment_book)
                primary.visibility = if (viewModel.bookable.value == true) View.VISIBLE else View.GONE
            }
            is AppointmentData.Visit -> {
                primary.setText(R.string.appointment_cancel)
                // Cancelling is offered for the CANCELLABLE and CANCELLABLE_LATE statuses, and
                // then only when the view model's cancellable flag is also true.
                val open = data.cancelStatus == VisitCancelStatus.CANCELLABLE || data.cancelStatus == VisitCancelStatus.CANCELLABLE_LATE
                primary.visibility = if (open && viewModel.cancellable.value == true) View.VISIBLE else View.GONE
            }
            // Before any appointment data arrives, the button stays hidden.
            null -> primary.visibility = View.GONE
        }
    }

    /**
     * Each booking state is answered with a dialog, a toast, navigation or nothing.
     */
    private fun handleState(state: BookingState) {
        when (state) {
            is BookingState.Booked -> {
                val appointment = state.appointment
                // The title follows isProcessing; the message fills in session type, staff, day
                // and time, each empty when missing; OK returns to the previous screen.
                AlertDialog.Builder(requireContext())
                    .setTitle(if (viewModel.isProcessing.value == true) R.string.appointment_requested_title else R.string.appointment_booked_title)
                    .setMessage(
                        getString(
                            R.string.appointment_booked_message,
                            appointment.sessionType?.name.orEmpty(),
                            appointment.staff?.name.orEmpty(),
                            appointment.localStartDateTime?.format(DAY).orEmpty(),
                            appointment.localStartDateTime?.format(TIME).orEmpty()
                        )
                    )
                    .setPositiveButton(R.string.ok_button) { _, _ -> findNavController().popBackStack() }
                    .show()
            }
            // Asks for confirmation; only the positive button calls cancelBooking, and the
            // negative one just closes the dialog.
            BookingState.Ready -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.appointment_cancel)
                .setPositiveButton(R.string.ok_button) { _, _ -> viewModel.cancelBooking() }
                .setNegativeButton(R.string.cancel_button, null)
                .show()
            // The toast is shown before popping, so it stays visible on the previous screen.
            BookingState.Dismissed -> {
                Toast.makeText(requireContext(), R.string.appointment_cancelled, Toast.LENGTH_LONG).show()
                findNavController().popBackStack()
            }
            // Opens the sign-in activity in login mode.
            BookingState.Done -> startActivity(
                Intent(requireContext(), AuthenticationActivity::class.java)
                    .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
            )
            is BookingState.ProfileRequired -> showMessage(getString(
                if (state.canCreateProfile == ClientProfileSetting.ContactStudio) R.string.profile_contact_studio else R.string.appointment_profile_required
            ))
            // The remaining states show a single message with an OK button; a failure's own
            // exception message wins over the fallback string when it has one.
            BookingState.Empty -> showMessage(getString(R.string.appointment_not_eligible))
            BookingState.Unavailable -> showMessage(getString(R.string.appointment_time_unavailable))
            is BookingState.Rescheduled -> showMessage(getString(R.string.appointment_payment_required))
            is BookingState.Failed -> showMessage(state.exception.message ?: getString(R.string.appointment_time_unavailable))
            BookingState.Pending -> showMessage(getString(R.string.appointment_cancel_failed))
            is BookingState.Aborted -> showMessage(getString(R.string.appointment_not_found))
            is BookingState.ErrorState -> showMessage(state.exception.message ?: getString(R.string.appointment_not_found))
            // These two states need no UI.
            BookingState.Closed, BookingState.Hidden -> Unit
        }
    }

    /**
     * Without a staff id there is nothing to open. The site id comes from the item's location,
     * else from the siteId argument: location site 5 wins over argument 7. A missing region
     * becomes the empty string.
     */
    private fun openStaff() {
        val staffId = viewModel.appointmentData.value?.scheduleItem?.staff?.id ?: return
        val siteId = viewModel.appointmentData.value?.scheduleItem?.location?.siteId ?: args.siteId
        findNavController().navigate(AppointmentDetailFragmentDirections.actionToStaffActivity(staffId, siteId.toString(), args.region.orEmpty()))
    }

    /** Shares the appointment's text: booked when it is the member's visit, else the time it is offered at. */
    private fun share() {
        // Does nothing until the appointment data has loaded.
        val data = viewModel.appointmentData.value ?: return
        startActivity(buildAppointmentShareIntent(requireContext(), data.scheduleItem, data is AppointmentData.Visit))
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok_button, null).show()
    }

    /**
     * Sets the text and hides the view when the value is null or empty, so a field with no data
     * takes no space.
     */
    private fun View.text(id: Int, value: String?) {
        requireViewById<TextView>(id).apply {
            text = value
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
