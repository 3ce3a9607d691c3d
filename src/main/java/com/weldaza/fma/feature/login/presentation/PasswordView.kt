package com.weldaza.fma.feature.login.presentation

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.feature.authentication.domain.interactor.MigrationValidation
import com.weldaza.gethotyoga.R

/** A new-password field that tells the password rules when what was typed does not follow them. */
class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val inputLayout = TextInputLayout(context)
    private val input = TextInputEditText(context).apply {
        setHint(R.string.login_password_hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    init {
        orientation = VERTICAL
        inputLayout.addView(input)
        addView(inputLayout)
    }

    val passwordText: String
        get() = input.text?.toString().orEmpty()

    /** Shows the rules under the field when the password breaks them; true when it follows them. */
    fun validate(): Boolean {
        val valid = MigrationValidation.isValidPassword(passwordText)
        inputLayout.error = if (valid) null else context.getString(R.string.validation_password_rules)
        return valid
    }

    fun setPasswordText(text: String) = input.setText(text)
}
