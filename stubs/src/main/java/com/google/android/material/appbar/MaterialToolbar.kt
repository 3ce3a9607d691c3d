// Stands in for com.google.android.material.appbar.MaterialToolbar (Material Components): the appcompat Toolbar under Material's name.
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

open class MaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.toolbarStyle,
) : Toolbar(context, attrs, defStyleAttr)
