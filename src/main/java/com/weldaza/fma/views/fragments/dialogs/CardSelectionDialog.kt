/*
 * Builds a DialogFragment that lists string labels as tappable rows, under an optional message and
 * title and with an optional negative button. All of these are set through chained setters before
 * the dialog is shown. A tap reports the row's index and label, together with this dialog, to the
 * listener. The dialog closes on a tap only when no listener is set, so a listener that wants the
 * dialog to close must dismiss it itself.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Lets the member pick one of [setItems]'s labels (e.g. the card a contract's autopays are charged to). */
class CardSelectionDialog : DialogFragment() {

    fun interface OnItemSelectedListener {
        fun onItemSelected(dialog: CardSelectionDialog, which: Int, name: String)
    }

    private var items: List<String> = emptyList()
    @StringRes private var titleRes = 0
    @StringRes private var messageRes = 0
    @StringRes private var negativeRes = 0
    private var dialogTag: String? = null
    private var listener: OnItemSelectedListener? = null

    /**
     * Copied, so later changes to the caller's list don't alter the rows.
     */
    fun setItems(items: List<String>): CardSelectionDialog = apply { this.items = items.toList() }
    fun setTitleRes(@StringRes title: Int): CardSelectionDialog = apply { titleRes = title }
    fun setMessageRes(@StringRes message: Int): CardSelectionDialog = apply { messageRes = message }
    fun setNegativeButtonRes(@StringRes text: Int): CardSelectionDialog = apply { negativeRes = text }
    fun setDialogTag(tag: String): CardSelectionDialog = apply { dialogTag = tag }
    fun setOnItemSelectedListener(listener: OnItemSelectedListener): CardSelectionDialog = apply { this.listener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            // A resource id of 0 here, and for the title and negative button below, leaves that
            // part out.
            if (messageRes != 0) addView(TextView(context).apply { setText(messageRes) })
            items.forEachIndexed { which, name ->
                addView(TextView(context).apply {
                    text = name
                    setPadding(0, padding, 0, padding)
                    // dismiss() runs only when listener is null. onItemSelected returns Unit,
                    // which is never null, so the elvis branch is skipped whenever a listener
                    // exists.
                    setOnClickListener { listener?.onItemSelected(this@CardSelectionDialog, which, name) ?: dismiss() }
                })
            }
        }
        val builder = AlertDialog.Builder(context).setView(content)
        if (titleRes != 0) builder.setTitle(titleRes)
        // With a null click listener, the AlertDialog still closes itself when the negative button
        // is tapped.
        if (negativeRes != 0) builder.setNegativeButton(negativeRes, null)
        return builder.create()
    }

    /** Shows the dialog under its tag unless it is already showing. */
    fun showDialog(manager: FragmentManager) {
        if (!isAdded) show(manager, dialogTag)
    }
}
