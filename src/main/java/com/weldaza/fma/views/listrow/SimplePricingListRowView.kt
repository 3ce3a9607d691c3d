/*
 * Lays out three TextViews in code, stacked vertically as name, price and subtext, and fills all
 * three through setPricingData.
 */
package com.weldaza.fma.views.listrow

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A pricing row: the name, an optional price and a subtext (e.g. "Recurring payment"). */
class SimplePricingListRowView(context: Context) : LinearLayout(context) {
    private val name = TextView(context)
    private val price = TextView(context)
    private val subtext = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(price)
        addView(subtext)
    }

    fun setPricingData(name: String?, price: String?, subtext: String?) {
        this.name.text = name
        this.price.text = price
        // A null or empty price hides the price line with GONE rather than INVISIBLE, so it takes
        // no space and the subtext sits right under the name.
        this.price.visibility = if (price.isNullOrEmpty()) GONE else VISIBLE
        this.subtext.text = subtext
    }
}
