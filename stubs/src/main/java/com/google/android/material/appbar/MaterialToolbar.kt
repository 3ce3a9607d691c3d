// Stands in for com.google.android.material.appbar.MaterialToolbar (Material Components): the framework Toolbar under Material's name.
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.widget.Toolbar

open class MaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.toolbarStyle,
) : Toolbar(context, attrs, defStyleAttr)
