/*
 * Renders the view model's `State` into a loading indicator, a message, or one button per
 * `ScheduleItem`. The whole list is rebuilt on every emission. Tapping a button navigates to the
 * appointment detail with that item, its site id and a fixed region string.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel.State
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.gethotyoga.R
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The bookable times of an appointment type (argument `sessionType`, as the Book tab passes it): per staff member
 * and day the first free time; picking one opens the appointment's details to choose the start time and book.
 */
class AppointmentBookableItemsFragment : Fragment(R.layout.fragment_appointment_bookable_items) {

    private val viewModel: AppointmentBookableTimesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once, when the view is created. A null `sessionType` leaves the title empty.
        view.requireViewById<TextView>(R.id.appointment_type_name).text = viewModel.sessionType?.name
        // Observing with `viewLifecycleOwner` stops updates once the view is destroyed. Each
        // emission redraws everything through `render`.
        viewModel.state.observe(viewLifecycleOwner) { state -> render(view, state) }
    }

    private fun render(view: View, state: State) {
        val message = view.requireViewById<TextView>(R.id.appointment_times_message)
        val list = view.requireViewById<LinearLayout>(R.id.appointment_items)
        // The spinner shows only for `Loading`. The next two lines clear the previous state's
        // buttons and message, so nothing from an earlier emission lingers.
        view.requireViewById<View>(R.id.appointment_times_loading).visibility = if (state is State.Loading) View.VISIBLE else View.GONE
        list.removeAllViews()
        message.visibility = View.GONE
        when (state) {
            State.Loading -> Unit
            is State.Error -> message.show(getString(R.string.appointment_times_error))
            is State.Loaded -> if (state.items.isEmpty()) {
                message.show(getString(R.string.appointment_no_times))
            } else {
                state.items.forEach { item ->
                    list.addView(Button(requireContext()).apply {
                        // Each button's text comes from `label`, built from the item's start and
                        // staff name.
                        text = label(item)
                        setOnClickListener { openDetails(item) }
                    })
                }
            }
        }
    }

    private fun label(item: ScheduleItem): String {
        val start = item.localStartDateTime
        // The format receives the day, then the time, then the staff name; a missing staff member
        // gives an empty name.
        return getString(
            R.string.appointment_item_format,
            start?.format(DAY),
            start?.format(TIME),
            item.staff?.name.orEmpty()
        )
    }

    private fun openDetails(item: ScheduleItem) {
        // The site id comes from the item's location, falling back to 0 when the item has no
        // location.
        findNavController().navigate(
            AppointmentBookableItemsFragmentDirections.actionToAppointmentDetail(
                0L, item.location?.siteId ?: 0L, REGION, item, false
            )
        )
    }

    /**
     * Shared by the error and empty cases; it sets the text and makes the view visible again after
     * `render` hid it.
     */
    private fun TextView.show(text: String) {
        this.text = text
        visibility = View.VISIBLE
    }

    companion object {
        private const val REGION = "appointment-times"
        /**
         * Both formatters take the default locale when the companion is initialised, so a later
         * locale change is not picked up. DAY gives the short weekday, the short month and the day
         * of the month; TIME gives a 12-hour clock with an AM/PM marker.
         */
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
    }
}
