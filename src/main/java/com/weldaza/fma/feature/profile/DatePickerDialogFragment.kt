/*
 * Shows a Material dialog wrapping a date picker whose bounds and starting date come from
 * navigation arguments given as epoch days. Pressing OK stores the chosen date in the previous
 * back stack entry's saved state under the argument's result key, and Cancel removes whatever is
 * stored under that key. The calling screen uses the companion's observeDateResult on its own back
 * stack entry. Its observer hands over and removes the stored date whenever that entry resumes
 * while the key is present.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.gethotyoga.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.DatePickerDialogBinding
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.ZoneOffset

class DatePickerDialogFragment : DialogFragment() {

    /**
     * Read lazily from the fragment's arguments. It carries the epoch-day bounds, the initial
     * date, the result key and the click flag.
     */
    private val args by navArgs<DatePickerDialogArgs>()

    /**
     * Tracks the picker's current choice. The now() default is overwritten in onCreateDialog
     * before the picker appears.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Epoch day 0 is 1970-01-01, and epoch day 1 is the day after.
        selectedDate = LocalDate.ofEpochDay(args.initialDateEpochDay)

        val binding = DatePickerDialogBinding.inflate(layoutInflater)

        val minDate = LocalDate.ofEpochDay(args.minDateEpochDay)
        val maxDate = LocalDate.ofEpochDay(args.maxDateEpochDay)

        // Must run after selectedDate is set, because init inside configurePicker reads it as the
        // picker's starting date.
        configurePicker(binding, minDate, maxDate)

        return MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.FitnessBmaTheme))
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> returnDateResult() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> clearPendingInstant() }
            .create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun configurePicker(binding: DatePickerDialogBinding, minDate: LocalDate, maxDate: LocalDate) {
        binding.datePicker.apply {
            // The lower bound is UTC midnight of minDate in milliseconds, so epoch day 1 gives
            // 86,400,000.
            setMinDate(minDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
            // The upper bound is maxDate at the current local time of day, read as a UTC instant.
            setMaxDate(maxDate.atTime(LocalTime.now()).toInstant(ZoneOffset.UTC).toEpochMilli())

            if (args.shouldPerformClick) {
                touchables.firstOrNull()?.performClick()
            }

            // DatePicker months are 0-based, so March (monthValue 3) is passed as 2, and the
            // listener adds 1 back.
            init(selectedDate.year, selectedDate.monthValue - 1, selectedDate.dayOfMonth) { _, year, monthOfYear, dayOfMonth ->
                // For some reason, LocalDate.of uses a 1-based month, not a 0-based month like other APIs??
                selectedDate = LocalDate.of(year, Month.of(monthOfYear + 1), dayOfMonth)
            }
        }
    }

    private fun returnDateResult() {
        // Writes to the destination beneath this dialog. Nothing is written when there is no
        // previous entry.
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set(args.resultKey, selectedDate)
    }

    /**
     * Returns the removed value, or null when the key was absent or there is no previous entry.
     */
    private fun clearPendingInstant(): Instant? =
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.remove<Instant>(args.resultKey)

    companion object {

        /**
         * Observes the provided backStack for a [LocalDate] result that was set
         * in its savedStateHandle
         */
        fun NavController.observeDateResult(
            @IdRes backStackEntryId: Int,
            key: String,
            onResult: (LocalDate) -> Unit
        ) {
            // Navigation throws IllegalArgumentException if this id is not on the back stack.
            val backStackEntry = getBackStackEntry(backStackEntryId)
            val observer = ResultObserver(backStackEntry, key, onResult)
            backStackEntry.lifecycle.addObserver(observer)
        }

        class ResultObserver(
            private val entry: NavBackStackEntry,
            private val key: String,
            private val onResult: (LocalDate) -> Unit
        ) : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Waiting for ON_RESUME delivers the result when the calling screen is active
                // again after the dialog closes.
                if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(key)) {
                    // Removing the value before the callback means each stored date is delivered
                    // once, and a null value is skipped.
                    entry.savedStateHandle.remove<LocalDate?>(key)?.let { result ->
                        onResult(result)
                    }
                }
            }
        }
    }
}
