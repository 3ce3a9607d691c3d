// Stand-in for androidx.appcompat.view.ContextThemeWrapper (Android-only): the framework ContextThemeWrapper.
package androidx.appcompat.view

import android.content.Context
import androidx.annotation.StyleRes

open class ContextThemeWrapper(base: Context?, @StyleRes themeResId: Int) :
    android.view.ContextThemeWrapper(base, themeResId)
