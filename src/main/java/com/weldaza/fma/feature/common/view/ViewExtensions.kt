package com.weldaza.fma.feature.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Shows an error [title] and [message] in this container, with a retry button that runs [retry]. */
fun ViewGroup.showEmptyError(title: String, message: String, retry: () -> Unit) {
    removeAllViews()
    addView(TextView(context).apply { text = title })
    addView(TextView(context).apply { text = message })
    addView(Button(context).apply {
        setText(android.R.string.ok)
        setOnClickListener { retry() }
    })
    visibility = View.VISIBLE
}

/** Shows a [title] and [message] (with the icon [icon]) in this container. */
fun ViewGroup.showEmptyMessage(title: String, message: String, @DrawableRes icon: Int) {
    removeAllViews()
    addView(TextView(context).apply {
        text = title
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    })
    if (message.isNotEmpty()) addView(TextView(context).apply { text = message })
    visibility = View.VISIBLE
}

/** Changes this layout's constraints with [change] and applies them. */
fun ConstraintLayout.updateConstraintsAnimated(change: (ConstraintSet) -> Unit) {
    val constraints = ConstraintSet()
    constraints.clone(this)
    change(constraints)
    constraints.applyTo(this)
}

fun ConstraintSet.setViewVisible(view: View, visible: Boolean) {
    setVisibility(view.id, if (visible) View.VISIBLE else View.GONE)
}
