package messagelayout

import android.view.View
import androidx.annotation.StringRes
import app.databinding.MessageLayoutBinding
import com.weldaza.gethotyoga.R

/** Shows or hides the message area. */
fun MessageLayoutBinding.showLayout(shouldShowLayout: Boolean) {
    root.visibility = if (shouldShowLayout) View.VISIBLE else View.GONE
}

/** Shows a message with a [title] and a [message], without action. */
fun MessageLayoutBinding.showMessage(@StringRes title: Int, @StringRes message: Int) {
    messageTitle.setText(title)
    messageBody.setText(message)
    messageAction.visibility = View.GONE
    messageAction.setOnClickListener(null)
    showLayout(true)
}

/** Shows a message with an action button running [action]; [hideOnAction] hides the message when it is pressed. */
fun MessageLayoutBinding.showActionMessage(
    @StringRes title: Int,
    @StringRes message: Int,
    hideOnAction: Boolean,
    action: () -> Unit,
) {
    showMessage(title, message)
    messageAction.visibility = View.VISIBLE
    messageAction.setOnClickListener {
        if (hideOnAction) showLayout(false)
        action()
    }
}

/** Shows the generic error message for [error]. */
fun MessageLayoutBinding.showError(@Suppress("UNUSED_PARAMETER") error: Throwable) =
    showMessage(R.string.generic_error_message_header, R.string.generic_error_message_sub_header)
