package fieldbinding

import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.EditorField
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState

/** Shows the choice field in [layout]/[input] with its options in [adapter], without reporting the change back. */
fun <T> EditorField<T>.bindAutoComplete(layout: TextInputLayout, input: AutoCompleteTextView, adapter: AutoCompleteAdapter<T>) {
    layout.isVisible = isVisible
    layout.error = error
    adapter.setOptions(autoCompleteOptions)
    if (input.adapter !== adapter) input.setAdapter(adapter)
    input.hint = placeHolderText ?: input.hint
    val text = fieldValue.orEmpty()
    if (input.text.toString() != text && !input.hasFocus()) input.setText(text, false)
}

/** Shows the check box field, checked as the state says, without reporting the change back. */
fun ProfileEditorState.CheckBoxField.bindCheckBox(layout: TextInputLayout, checkBox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
    layout.isVisible = isVisible
    layout.error = error
    checkBox.setOnCheckedChangeListener(null)
    checkBox.isChecked = isChecked
    checkBox.setOnCheckedChangeListener(listener)
}

/** The liability waiver: its text beside the agreement check box. */
fun ProfileEditorState.CheckBoxField.bindLiabilityWaiver(layout: TextInputLayout, checkBox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
    bindCheckBox(layout, checkBox, listener)
    if (text.isNotEmpty()) checkBox.text = text
}

/** Shows the text field with its error; the text is set only when it differs, so typing is not disturbed. */
fun ProfileEditorState.TextField.bindTextField(layout: TextInputLayout, input: EditText, watcher: TextWatcher) {
    layout.isVisible = isVisible
    layout.error = error
    input.removeTextChangedListener(watcher)
    if (input.text.toString() != text) input.setText(text)
    input.addTextChangedListener(watcher)
}
