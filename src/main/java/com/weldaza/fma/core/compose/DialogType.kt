package com.weldaza.fma.core.compose

import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/**
 * Describes the different types of dialog states in the application.
 *
 * @property titleRes String resource for the dialog title
 * @property messageRes String resource for the dialog message
 * @property title Optional direct string for the dialog title, if available
 * @property message Optional direct string for the dialog message, if available
 */
sealed class DialogType(
    @StringRes val titleRes: Int? = null,
    @StringRes val messageRes: Int? = null,
    val title: String = "",
    val message: String = "",
) {
    /**
     * Dialog type for network-related errors
     */
    object NetworkErrorDialogType :
        DialogType(
            titleRes = R.string.dialog_error_title,
            messageRes = R.string.network_operation_error,
        )

    /**
     * Dialog type for showing custom message
     */
    class MessageDialogType(
        message: String,
    ) : DialogType(
            titleRes = R.string.dialog_error_title,
            message = message,
        )

    /**
     * Dialog type for showing a generic error message
     */
    object GenericErrorDialogType :
        DialogType(
            titleRes = R.string.dialog_error_title,
            messageRes = R.string.generic_error_message,
        )
}
