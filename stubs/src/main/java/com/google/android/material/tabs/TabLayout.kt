// Stands in for com.google.android.material.tabs.TabLayout (Material Components): the scrollable tab strip; the app
// only places it in layouts.
package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

open class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr)
