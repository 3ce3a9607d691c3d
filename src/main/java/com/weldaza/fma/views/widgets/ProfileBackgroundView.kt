package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The coloured band behind the profile header's photo and name. */
class ProfileBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
