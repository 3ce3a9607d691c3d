/*
 * Extends MessageDialog with one EditText, built in createContentView from the hint, input type
 * and starting text set beforehand. The overridden setters call the base versions but return
 * InputDialog, so chained calls keep this type.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import dialog.MessageDialog

/** A message dialog with one text field (a promotion code, a gift card number). */
class InputDialog : MessageDialog<InputDialog>() {
    @StringRes private var hintRes = 0
    private var inputType = android.text.InputType.TYPE_CLASS_TEXT
    private var input: EditText? = null
    /**
     * Holds text given before the field exists so createContentView can apply it. Once the field
     * exists, setInputText also writes to the field directly.
     */
    private var pendingText: String? = null

    fun setHint(@StringRes hint: Int): InputDialog = apply { hintRes = hint }
    fun setInputType(type: Int): InputDialog = apply { inputType = type }

    override fun setTag(tag: String?): InputDialog = apply { super.setTag(tag) }
    override fun setTitle(title: Int): InputDialog = apply { super.setTitle(title) }
    override fun setMessage(message: Int): InputDialog = apply { super.setMessage(message) }
    override fun setPositiveText(text: Int): InputDialog = apply { super.setPositiveText(text) }

    /**
     * Null until createContentView has run. After that it returns the text with surrounding
     * whitespace removed.
     */
    fun getInputText(): String? = input?.text?.toString()?.trim()

    fun setInputText(text: String?) {
        pendingText = text
        input?.setText(text)
    }

    override fun createContentView(): View = EditText(requireContext()).also {
        it.id = com.weldaza.gethotyoga.R.id.dialog_input
        if (hintRes != 0) it.setHint(hintRes)
        it.inputType = inputType
        it.setText(pendingText)
        input = it
    }
}
