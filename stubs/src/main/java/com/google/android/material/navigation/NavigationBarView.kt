// Stands in for com.google.android.material.navigation.NavigationBarView (Material Components): a bar with one
// clickable item view per visible item of its menu (app:menu or inflateMenu); selecting an item asks the listener.
package com.google.android.material.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

/**
 * Items are text-only TextViews from the menu's titles, with no icons, badges or item limit,
 * unlike Material, whose bar shows icons and throws past its maximum item count.
 */
abstract class NavigationBarView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnItemSelectedListener {
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    // PopupMenu is the public way to get a framework Menu that a MenuInflater can fill.
    val menu: Menu = PopupMenu(context, this).menu
    private val itemsLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var selectedListener: OnItemSelectedListener? = null
    private var selectedId = NO_ID

    /** The selected item in the theme's accent colour, the others in its secondary text colour. */
    private val itemTextColor = context.obtainStyledAttributes(
        intArrayOf(android.R.attr.textColorSecondary, android.R.attr.colorAccent),
    ).let {
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(it.getColor(1, Color.BLACK), it.getColor(0, Color.GRAY)),
        )
        it.recycle()
        colors
    }

    var selectedItemId: Int
        get() = selectedId
        set(itemId) {
            menu.findItem(itemId)?.let { select(it) }
        }

    init {
        addView(itemsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (attrs != null) {
            (0 until attrs.attributeCount).firstOrNull { attrs.getAttributeName(it) == "menu" }
                ?.let { inflateMenu(attrs.getAttributeResourceValue(it, 0)) }
        }
    }

    fun inflateMenu(resId: Int) {
        MenuInflater(context).inflate(resId, menu)
        itemsLayout.removeAllViews()
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            itemsLayout.addView(
                TextView(context).apply {
                    id = item.itemId
                    gravity = Gravity.CENTER
                    setTextColor(itemTextColor)
                    isClickable = true
                    setOnClickListener { select(item) }
                },
                LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
            )
        }
        if (menu.findItem(selectedId) == null) {
            selectedId = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.isVisible }?.itemId ?: NO_ID
        }
        updateItemViews()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        selectedListener = listener
    }

    private fun select(item: MenuItem): Boolean {
        val accepted = selectedListener?.onNavigationItemSelected(item) ?: true
        if (accepted) {
            selectedId = item.itemId
            updateItemViews()
        }
        return accepted
    }

    /** Shows the menu's current titles, visibility and selection in the item views. */
    private fun updateItemViews() {
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            item.isChecked = item.itemId == selectedId
            (itemsLayout.getChildAt(index) as? TextView)?.apply {
                text = item.title
                contentDescription = item.contentDescription ?: item.title
                visibility = if (item.isVisible) VISIBLE else GONE
                isSelected = item.itemId == selectedId
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateItemViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
