// Stands in for com.google.android.material.divider.MaterialDivider (Material Components): a divider line view.
package com.google.android.material.divider

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class MaterialDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
