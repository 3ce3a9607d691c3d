package com.weldaza.fma.views.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.gethotyoga.R

/** Tells the member the new card was added; closing it runs [onClosed] (the checkout retries with the card). */
class CardAddedDialog : DialogFragment() {
    var onClosed: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.card_added_title).setMessage(R.string.card_added_message)
            .setPositiveButton(android.R.string.ok, null).create()

    /**
     * Runs on every close (button, back, outside tap), after the fragment's own dismissal
     * handling. onClosed is not kept across recreation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClosed?.onDismiss(dialog)
    }
}
