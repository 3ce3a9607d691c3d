// Stands in for com.google.android.material.textfield.TextInputLayout (Material Components): a vertical layout around
// a text field that shows an error text below it.
package com.google.android.material.textfield

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

open class TextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val errorView = TextView(context)

    init {
        orientation = VERTICAL
    }

    var error: CharSequence? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                removeView(errorView)
            } else {
                errorView.text = value
                if (errorView.parent == null) addView(errorView)
            }
        }
}
