// Stand-in for androidx.appcompat.app.ActionBar (Android-only): the support action bar, over the Toolbar
// set as support action bar or else the framework action bar.
package androidx.appcompat.app

import android.content.Context
import androidx.annotation.StringRes

class ActionBar internal constructor(private val context: Context, private val titleSetter: (CharSequence?) -> Unit) {
    fun setTitle(title: CharSequence?) {
        titleSetter(title)
    }

    fun setTitle(@StringRes resId: Int) {
        titleSetter(context.getText(resId))
    }
}
