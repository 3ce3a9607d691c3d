package decoration

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** Draws the drawable [divider] between a list's rows ([orientation]: 1 vertical list, 0 horizontal). */
class ListDividerDecoration(context: Context, @DrawableRes divider: Int, orientation: Int) : DividerItemDecoration(context, orientation) {
    init {
        ContextCompat.getDrawable(context, divider)?.let { setDrawable(it) }
    }
}
