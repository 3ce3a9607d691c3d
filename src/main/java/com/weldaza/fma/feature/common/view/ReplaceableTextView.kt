package com.weldaza.fma.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view whose text a binding replaces. */
class ReplaceableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
