package com.weldaza.fma.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldaza.gethotyoga.R

/** The app's shared dialogs. */
object DialogUtils {
    /**
     * The dialog confirming a completed purchase of [productName] (for [firstName] when given); [onDismiss] runs when
     * it closes. The caller shows it with [fragmentManager] under [tag].
     */
    @JvmStatic
    fun createSuccessDialog(
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        onDismiss: (() -> Unit)?,
        productName: String?,
        firstName: String?,
    ): DialogFragment = SuccessDialog().apply {
        message = when {
            productName.isNullOrEmpty() -> context.getString(R.string.buy_success_message_generic)
            firstName.isNullOrEmpty() -> context.getString(R.string.buy_success_message, productName)
            else -> context.getString(R.string.buy_success_message_for, productName, firstName)
        }
        dismissAction = onDismiss
    }

    /** A purchase confirmation with one button. */
    class SuccessDialog : DialogFragment() {
        var message: String = ""
        var dismissAction: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.buy_success_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            dismissAction?.invoke()
        }
    }
}
