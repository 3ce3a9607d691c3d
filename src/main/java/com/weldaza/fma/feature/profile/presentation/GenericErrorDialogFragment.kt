package com.weldaza.fma.feature.profile.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.gethotyoga.R

/** Tells the member something went wrong and to try again later (an error with no message meant for them). */
class GenericErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.generic_error_message_header)
            .setMessage(R.string.generic_error_message_sub_header).setPositiveButton(android.R.string.ok, null).create()
}
