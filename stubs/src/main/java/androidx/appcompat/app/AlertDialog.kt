// Stand-in for androidx.appcompat.app.AlertDialog (Android-only): the framework AlertDialog, built by a
// Builder that collects title, message, view, buttons and cancelability.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes

open class AlertDialog protected constructor(context: Context, themeResId: Int) :
    android.app.AlertDialog(context, themeResId) {

    open class Builder @JvmOverloads constructor(val context: Context, private val themeResId: Int = 0) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var view: View? = null
        private var cancelable = true
        private val buttons = LinkedHashMap<Int, Pair<CharSequence, DialogInterface.OnClickListener?>>()

        open fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        open fun setTitle(@StringRes titleId: Int): Builder = apply { title = context.getText(titleId) }

        open fun setMessage(message: CharSequence?): Builder = apply { this.message = message }

        open fun setMessage(@StringRes messageId: Int): Builder = apply { message = context.getText(messageId) }

        open fun setView(view: View?): Builder = apply { this.view = view }

        open fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        open fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            button(DialogInterface.BUTTON_POSITIVE, text, listener)

        open fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            button(DialogInterface.BUTTON_POSITIVE, context.getText(textId), listener)

        open fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            button(DialogInterface.BUTTON_NEGATIVE, text, listener)

        open fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            button(DialogInterface.BUTTON_NEGATIVE, context.getText(textId), listener)

        open fun create(): AlertDialog {
            val dialog = AlertDialog(context, themeResId)
            title?.let { dialog.setTitle(it) }
            message?.let { dialog.setMessage(it) }
            view?.let { dialog.setView(it) }
            buttons.forEach { (which, button) -> dialog.setButton(which, button.first, button.second) }
            dialog.setCancelable(cancelable)
            return dialog
        }

        open fun show(): AlertDialog = create().also { it.show() }

        /**
         * A null text is dropped and keeps any earlier button in that slot; the library stores the
         * null, and a button with empty text is not shown.
         */
        private fun button(which: Int, text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder = apply {
            if (text != null) buttons[which] = text to listener
        }
    }
}
