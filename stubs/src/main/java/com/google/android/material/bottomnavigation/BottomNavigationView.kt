// Stands in for com.google.android.material.bottomnavigation.BottomNavigationView (Material Components): the bottom tab bar.
package com.google.android.material.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigation.NavigationBarView

open class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NavigationBarView(context, attrs, defStyleAttr)
