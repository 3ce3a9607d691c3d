/*
 * Shows an alert that cannot be cancelled, with a message that includes the e-mail passed to
 * newInstance; tapping OK runs the action given to setOnSuccess.
 */
package com.weldaza.fma.feature.authentication

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.weldaza.gethotyoga.R

/** Tells the member the account moved and which e-mail signs in now; OK goes on. */
class MigrationConfirmDialog : DialogFragment() {
    /**
     * The action is held only in memory, not in the arguments, so a recreated fragment falls back
     * to this no-op until the action is set again.
     */
    private var onSuccess: () -> Unit = {}

    fun setOnSuccess(action: () -> Unit) {
        onSuccess = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.migration_confirm_title)
            .setMessage(getString(R.string.migration_confirm_message, requireArguments().getString(EMAIL)))
            .setPositiveButton(android.R.string.ok) { _, _ -> onSuccess() }
            .setCancelable(false)
            .create()

    companion object {
        private const val EMAIL = "email"

        fun newInstance(email: String) = MigrationConfirmDialog().apply { arguments = bundleOf(EMAIL to email) }
    }
}
