/*
 * Builds and shows this app's dialogs over a single activity, mostly as `AlertDialog.Builder`
 * chains that share the `builder` and `show` helpers for a string-resource title and message. The
 * busy indicator is separate: `progress` holds the one spinner dialog that `showProgress` creates
 * and that `hideProgress`, `isShowing` and their aliases read and clear, so each hide must pair
 * with a show on the same instance. `showDontShowAgainDialog` keeps its choice as a boolean in
 * shared preferences, so later calls with the same key skip the dialog.
 */
package com.weldaza.fma.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.util.SparseArray
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/**
 * The app's alert dialogs, shown over [activity].
 */
class DialogHelper(private val activity: Activity) {

    /** Titles of a dialog's positive, negative and neutral buttons; a null title hides that button. */
    data class Buttons(val positive: String, val negative: String?, val neutral: String?)

    fun showInitializationErrorDialog(listener: DialogInterface.OnClickListener) {
        show(R.string.sorry, R.string.initialization_error_message, listener)
    }

    fun showServerErrorDialog(listener: DialogInterface.OnClickListener) {
        show(R.string.generic_error_message_header, R.string.server_error_message, listener)
    }

    fun showOptionalUpdateDialog(listener: DialogInterface.OnClickListener) {
        builder(R.string.update_available_title, R.string.optional_update_message)
            .setPositiveButton(R.string.update, listener)
            .setNegativeButton(R.string.not_now, listener)
            .show()
    }

    /**
     * Only an update button and no cancel, so the member can leave this dialog only through the
     * listener.
     */
    fun showRequiredUpdateDialog(listener: DialogInterface.OnClickListener) {
        builder(R.string.update_available_title, R.string.required_update_message)
            .setPositiveButton(R.string.update, listener)
            .setCancelable(false)
            .show()
    }

    /**
     * Both buttons go to the same listener, which tells them apart by the `which` argument
     * (positive or negative).
     */
    fun showNotificationOptInDialog(listener: DialogInterface.OnClickListener) {
        builder(R.string.notification_opt_in_title, R.string.notification_opt_in_message)
            .setPositiveButton(R.string.allow, listener)
            .setNegativeButton(R.string.dont_allow, listener)
            .setCancelable(false)
            .show()
    }

    fun showNotificationPermissionDialog(listener: (DialogInterface, Int) -> Unit) {
        builder(R.string.notification_opt_in_title, R.string.notification_permission_message)
            .setPositiveButton(R.string.ok) { dialog, which -> listener(dialog, which) }
            .setCancelable(false)
            .show()
    }

    /**
     * Shows a message with a "don't show again" choice kept under [preferenceKey]; once chosen, the
     * message is skipped and [onDone] runs at once.
     */
    fun showDontShowAgainDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        preferenceKey: String,
        onDone: (Any?) -> Unit,
    ) {
        // The same file name that Android's default shared preferences use, so keys stored there
        // are shared with the rest of the app's settings.
        val preferences = activity.getSharedPreferences(activity.packageName + "_preferences", Activity.MODE_PRIVATE)
        // Once the choice is stored, `onDone` gets null instead of a dialog, so callers must
        // accept a null argument.
        if (preferences.getBoolean(preferenceKey, false)) {
            onDone(null)
            return
        }
        // `onDone` runs on every dismissal, whether through OK, "don't show again" or any other
        // close; the negative button stores the flag first and then lets the dialog close as
        // usual.
        builder(title, message)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.dont_show_again) { _, _ ->
                preferences.edit().putBoolean(preferenceKey, true).apply()
            }
            .setOnDismissListener { onDone(it) }
            .show()
    }

    fun showErrorDialog(
        message: String,
        title: String,
        buttonText: Buttons,
        listener: (DialogInterface?, Int) -> Unit,
    ) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText.positive) { dialog, which -> listener(dialog, which) }
        // A null title leaves that button out; every button that is shown reports to the same
        // listener, which tells them apart by `which`.
        buttonText.negative?.let { builder.setNegativeButton(it) { dialog, which -> listener(dialog, which) } }
        buttonText.neutral?.let { builder.setNeutralButton(it) { dialog, which -> listener(dialog, which) } }
        builder.show()
    }

    /** An error's message with an OK button. */
    fun showError(error: Throwable) {
        // Falls back to `toString()` when the throwable has no message, so the dialog never has
        // blank text.
        AlertDialog.Builder(activity).setMessage(error.message ?: error.toString()).setPositiveButton(R.string.ok, null).show()
    }

    /** A message with an OK button that calls [listener]. */
    fun showMessage(message: String, listener: (DialogInterface, Int) -> Unit) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok) { dialog, which -> listener(dialog, which) }.show()
    }

    /**
     * The spinner that is currently shown, or null; it is cleared on hide so that `isShowing`
     * becomes false and a new one can be shown.
     */
    private var progress: android.app.Dialog? = null

    /** Shows the busy indicator (a small dialog with a spinner) over the screen. */
    @JvmOverloads
    fun showProgress(@StringRes message: Int = 0) {
        // Shows at most one spinner at a time; a finishing activity gets none.
        if (isShowing() || activity.isFinishing) return
        val content = android.widget.LinearLayout(activity).apply {
            setPadding(48, 48, 48, 48)
            addView(android.widget.ProgressBar(activity))
            if (message != 0) addView(android.widget.TextView(activity).apply { setText(message) })
        }
        // Not cancellable, so back or an outside tap cannot close it; only `hideProgress` (or
        // `dismissProgress`/`hideProgressDialog`) does.
        progress = android.app.Dialog(activity).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }

    fun showProgressWithMessage(@StringRes message: Int) = showProgress(message)

    fun showProgressDialog() = showProgress()

    fun hideProgressDialog() = hideProgress()

    /** [message] (or a generic one) with an OK button. */
    fun showErrorMessage(message: String?, cause: Throwable?) {
        AlertDialog.Builder(activity).setMessage(message ?: activity.getString(R.string.generic_error_message)).setPositiveButton(R.string.ok, null).show()
    }

    fun showGenericError(cause: Throwable?) = showErrorMessage(null, cause)

    /** A date picker starting on [date] (see DatePickerDialogFlags for [flags]), titled [title]; the picked date goes to [listener]. */
    fun showDatePickerDialog(@StringRes title: Int, minDays: Int, maxYears: Int, date: java.util.Calendar, flags: Int,
                             listener: android.app.DatePickerDialog.OnDateSetListener) {
        val picker = android.app.DatePickerDialog(activity, listener, date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH),
            date.get(java.util.Calendar.DAY_OF_MONTH))
        // Bit flags: each is tested on its own, so a caller can combine them with `or`.
        if (flags and com.weldaza.fma.views.fragments.dialogs.DatePickerDialogFlags.FLAG_SHOW_TITLE != 0) picker.setTitle(title)
        if (flags and com.weldaza.fma.views.fragments.dialogs.DatePickerDialogFlags.FLAG_NO_PAST_DATES != 0) {
            // One second before now, so today itself stays selectable.
            picker.datePicker.minDate = System.currentTimeMillis() - 1000
        }
        // Set after the no-past-dates minimum and so replaces it: with minDays 3 the earliest date
        // is three days from now, even when FLAG_NO_PAST_DATES is also set.
        if (minDays > 0) {
            picker.datePicker.minDate = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, minDays) }.timeInMillis
        }
        // Always set: maxYears 2 allows dates up to two years from now, and 0 allows none after
        // today.
        picker.datePicker.maxDate = java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, maxYears) }.timeInMillis
        picker.show()
    }

    fun hideProgress() {
        // Dismisses only a spinner that is still showing; the reference is dropped either way.
        progress?.takeIf { it.isShowing }?.dismiss()
        progress = null
    }

    fun isShowing(): Boolean = progress?.isShowing == true

    fun dismissProgress() = hideProgress()

    /** The "no connection" error with an OK button. */
    fun showConnectionError() {
        AlertDialog.Builder(activity).setMessage(R.string.error_no_connection).setPositiveButton(R.string.ok, null).show()
    }

    /** Why the app asks for a permission ([title], [message]); [onDismiss] asks for it once the member has read it. */
    fun showPermissionRationale(title: String, message: String, @DrawableRes icon: Int, @ColorRes tint: Int,
                                onDismiss: DialogInterface.OnDismissListener) {
        val drawable = activity.getDrawable(icon)?.mutate()?.apply { setTint(activity.getColor(tint)) }
        AlertDialog.Builder(activity).setIcon(drawable).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok, null).setOnDismissListener(onDismiss).show()
    }

    /**
     * [message] with the buttons [options] labels (keyed by DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL); a tap
     * goes to [listener] with its key, and [onDismiss] runs when the dialog closes.
     */
    fun showOptions(message: String, options: SparseArray<CharSequence>, listener: DialogInterface.OnClickListener,
                    onDismiss: DialogInterface.OnDismissListener?) {
        // A null `onDismiss` sets no dismiss callback.
        val builder = AlertDialog.Builder(activity).setMessage(message).setOnDismissListener(onDismiss)
        // A missing key gives null from `SparseArray`, so that button is left out and only the
        // labels given become buttons.
        options[DialogInterface.BUTTON_POSITIVE]?.let { builder.setPositiveButton(it, listener) }
        options[DialogInterface.BUTTON_NEGATIVE]?.let { builder.setNegativeButton(it, listener) }
        options[DialogInterface.BUTTON_NEUTRAL]?.let { builder.setNeutralButton(it, listener) }
        builder.show()
    }

    private fun show(@StringRes title: Int, @StringRes message: Int, listener: DialogInterface.OnClickListener) {
        builder(title, message)
            .setPositiveButton(R.string.ok, listener)
            .setCancelable(false)
            .show()
    }

    private fun builder(@StringRes title: Int, @StringRes message: Int): AlertDialog.Builder =
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)

    companion object {
        @JvmStatic
        fun createButtons(positiveBtnTitle: String, negativeBtnTitle: String?, neutralBtnTitle: String?) =
            Buttons(positiveBtnTitle, negativeBtnTitle, neutralBtnTitle)

        /** The labels [showOptions] shows: the closing one, then the positive and neutral actions (null: no such button). */
        @JvmStatic
        fun createButtonLabels(negative: String, positive: String?, neutral: String?): SparseArray<CharSequence> =
            SparseArray<CharSequence>().apply {
                // The negative (closing) label is always present, so every dialog that
                // `showOptions` builds from these labels has a way to close.
                put(DialogInterface.BUTTON_NEGATIVE, negative)
                positive?.let { put(DialogInterface.BUTTON_POSITIVE, it) }
                neutral?.let { put(DialogInterface.BUTTON_NEUTRAL, it) }
            }
    }
}
