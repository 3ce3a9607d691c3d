// Stands in for com.google.android.material.button.MaterialButton (Material Components): a Button with a start icon.
package com.google.android.material.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button

open class MaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : Button(context, attrs, defStyleAttr) {

    /**
     * Start compound drawable at intrinsic size; Material's icon tint, size and gravity are
     * ignored here.
     */
    var icon: Drawable?
        get() = compoundDrawablesRelative[0]
        set(value) {
            val current = compoundDrawablesRelative
            setCompoundDrawablesRelativeWithIntrinsicBounds(value, current[1], current[2], current[3])
        }
}
