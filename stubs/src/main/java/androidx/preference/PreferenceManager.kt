// Stand-in for androidx.preference.PreferenceManager (Android-only): the app's default SharedPreferences.
package androidx.preference

import android.content.Context
import android.content.SharedPreferences

object PreferenceManager {
    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

    @JvmStatic
    fun getDefaultSharedPreferencesName(context: Context): String = context.packageName + "_preferences"
}
