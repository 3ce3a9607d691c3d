package com.weldaza.fma.feature.navigation

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.Fragment

/** The dialogs screens raise before a booking or purchase can go on. */
object NavDialogs {
    /** The result key of the chosen button: [RESULT_POSITIVE] or [RESULT_NEGATIVE]. */
    const val RESULT_ACTION = "book.info.dialog.result.action"
    const val RESULT_POSITIVE = 3
    const val RESULT_NEGATIVE = 2

    /**
     * Asks the member to act ([positive]) or not now ([negative]); the choice is sent as a fragment result under
     * [requestKey] to [fragment]'s child fragments' manager.
     */
    @JvmStatic
    fun showActionDialog(fragment: Fragment, title: String, message: String, positive: String, negative: String, requestKey: String) {
        val answer = { action: Int ->
            fragment.childFragmentManager.setFragmentResult(requestKey, Bundle().apply { putInt(RESULT_ACTION, action) })
        }
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> answer(RESULT_POSITIVE) }
            .setNegativeButton(negative) { _, _ -> answer(RESULT_NEGATIVE) }
            .show()
    }
}
