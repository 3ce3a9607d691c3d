// Stand-in for androidx.appcompat.widget.AppCompatSpinner (Android-only): the framework Spinner.
package androidx.appcompat.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.Spinner

open class AppCompatSpinner(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    mode: Int,
    popupTheme: Resources.Theme?,
) : Spinner(context, attrs, defStyleAttr, 0, mode, popupTheme) {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, mode: Int) : this(context, null, android.R.attr.spinnerStyle, mode)

    /**
     * The default style is the framework spinnerStyle attribute, where the library uses
     * appcompat's own.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.spinnerStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode: Int) :
        this(context, attrs, defStyleAttr, mode, null)
}
