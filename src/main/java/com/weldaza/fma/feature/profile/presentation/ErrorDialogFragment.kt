package com.weldaza.fma.feature.profile.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.gethotyoga.R

/** Tells the member the server could not be reached (no network, or the request failed on its way). */
class ErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.generic_error_message_header)
            .setMessage(R.string.server_error_message).setPositiveButton(android.R.string.ok, null).create()
}
